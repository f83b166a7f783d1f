/*
 * Shows a detail card for a map marker and can share a captioned map picture. The host must pass
 * itself through setActivity before use, because deleting, snapshotting and sharing all go through
 * that MainActivity. After onCreateView binds the views, showMarker stores the marker and its
 * CoordinateEntry, fills the title, subtitle and delete button, and asks the map for a snapshot
 * that is cropped and captioned into the card image. shareMarker takes a fresh snapshot, builds a
 * larger branded image from it with buildShareImage and hands it to a Facebook share dialog. Both
 * image paths read the entry stored by showMarker.
 */
package org.ralmera.speedlimit.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.activity.MainActivity;
import org.ralmera.speedlimit.db.MyCoordinateDatabase;
import org.ralmera.speedlimit.model.CoordinateEntry;

public class MarkerInfoFragment extends Fragment{
	protected static final String TAG = MarkerInfoFragment.class.getName();
	private TextView titleView;
	private TextView subtitleView;
	private ImageView closeButton;
	private TextView deleteButton;
	private ImageView mapImage;
	/**
	 * Marker and entry are set together by showMarker, and the delete and share handlers use them.
	 */
	private Marker mapMarker;
	private CoordinateEntry entry;
	private MainActivity activity;
	private ShareDialog shareDialog;
	
	public MarkerInfoFragment() {
	}

	/**
	 * Releases the card's bitmap reference without removing the fragment.
	 */
	public void clearMapImage(){
		mapImage.setImageBitmap(null);
	}

	public void dismiss() {
		getActivity().getSupportFragmentManager();
		if (isAdded()) {
			// The bitmap is dropped before removal so the view no longer holds the snapshot.
			mapImage.setImageBitmap(null);
			FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
			fm.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
			fm.remove(this);
			fm.commit();
		}
	}
	
    /**
     * The snapshot arrives asynchronously, so the share content is built inside the callback. It
     * reads the entry field, so showMarker must have run first.
     */
    public void shareMarker(){
    	// A new dialog is created for each share, built on the stored activity.
    	shareDialog = new ShareDialog(activity);
    	GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback(){
    		@Override
    		public void onSnapshotReady(Bitmap result){
    			SharePhoto.Builder builder = new SharePhoto.Builder();
    			builder.setBitmap(buildShareImage(result));
    			SharePhoto photo = builder.build();
    			
				SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
				contentBuilder.addPhoto(photo);
				SharePhotoContent shareContent =  contentBuilder.build();
				shareDialog.show(shareContent);
    		}
    	};
    	// snapshot returns at once; the dialog is shown only when the callback runs.
    	activity.getMap().snapshot(callback);
    	
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		
		View view = inflater.inflate(R.layout.fragment_marker_info, container, false);
		
		closeButton = view.findViewById(R.id.closeInfoImageButton);
		closeButton.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}});
		
		deleteButton = view.findViewById(R.id.deleteMarkerButton);
		deleteButton.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Deletes the stored row by entry id, then asks the activity to drop the marker
				// from the map before closing. The delete result is only logged.
				MyCoordinateDatabase myCoordinateDatabase = new MyCoordinateDatabase(activity);
				
		   	    boolean result = myCoordinateDatabase.deleteCoordinate(entry.getEntryId());
		   	    activity.removeUserMarker(mapMarker, entry);
		   	    dismiss();
		   	    
		   	    Log.d(TAG,"Delete!!!!!!!!!!! result= "+result );
			}});
		
		titleView = view.findViewById(R.id.marker_info_title);
		subtitleView = view.findViewById(R.id.marker_info_subtitle);
		mapImage = view.findViewById(R.id.marker_map);
		
		TextView shareButton = view.findViewById(R.id.shareMarkerButton);
		shareButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 shareMarker();
			}});
    	

		return view;
	}
	
	
	/**
	 * Must be called after onCreateView, because it writes into the bound views, and after
	 * setActivity, because it takes a map snapshot.
	 */
	public void showMarker(Marker mapMarker, final CoordinateEntry entry){
		this.mapMarker = mapMarker;
		this.entry = entry;
		
    	// Camera entries get a '!' prefix with the province, and the user's own entries a '#'
    	// prefix with the description. A null text is shown as empty: entry 42 with no province
    	// gives "!42 ".
    	if(!entry.isMyCoordinate()){
			titleView.setText(String.format("!%s %s",entry.getEntryId(), entry.getProvince()==null?"":entry.getProvince()));
		}
		else{
			titleView.setText(String.format("#%s %s",entry.getEntryId(), entry.getDescription()==null?"":entry.getDescription()));
		}
    	
    	if(entry.isMyCoordinate()){
    		subtitleView.setVisibility(View.GONE);
    	}
    	else{
    		subtitleView.setVisibility(View.VISIBLE);
    		String subtitle="";
    	    // getType must hold the exact name of a RoadType constant, otherwise valueOf throws
    	    // IllegalArgumentException. A constant the switch does not match leaves the subtitle
    	    // empty.
    	    CoordinateEntry.RoadType roadType = CoordinateEntry.RoadType.valueOf(entry.getType());
    	    switch(roadType){
    	    case HIGHWAY:
    	    	subtitle="ทางหลวง";
    	    	break;
    	    case TOLLWAY:
    	    	subtitle="โทลเวย์";
    	    	break;
    	    case LOCAL:
    	    	subtitle="ในเมือง";
    	    	break;
    	    case MOBILE:
    	    	subtitle="กล้องโมบาย";
    	    	break;
    	    }
    	    
    	    subtitleView.setText(subtitle);
    	}
		
		GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback(){
    		@Override
    		public void onSnapshotReady(Bitmap result){
    			// extractThumbnail scales and center-crops the snapshot to a 755 by 755 square,
    			// whatever the map view's shape.
    			Bitmap output = ThumbnailUtils.extractThumbnail(result, 755, 755);
    			
    			Canvas canvas = new Canvas(output);
    			Paint paint = new Paint();
    			Rect r = new Rect(0, 0, 799, 139);
    			paint.setStyle(Paint.Style.FILL);
    			// 0xCC000000 is black at alpha 0xCC, about 80 percent opacity, giving a dark band
    			// behind the white text.
    			paint.setColor(0xCC000000);
    			canvas.drawRect(r, paint);
    			
    			Paint textPaint = new Paint();
    			textPaint.setColor(Color.WHITE);
    			textPaint.setAntiAlias(true);
    			Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    			textPaint.setTypeface(tf);
    			textPaint.setTextSize(49);
    			
    			textPaint.setStrokeWidth(2);
    			
    			
    			Rect bounds = new Rect();
    			
    			String coordinate = formatCoordinates(entry.getLat(), entry.getLng());
    			paint.getTextBounds(coordinate, 0, coordinate.length(), bounds);
    			// Draws two text lines at x 19, with baselines 59 and 109: first the formatted
    			// coordinates, then the description for the user's own entries or a fixed label
    			// for cameras.
    			canvas.drawText(coordinate, 19, 59, textPaint);
    			if(entry.isMyCoordinate()){
    				canvas.drawText(entry.getDescription()==null?"":entry.getDescription(), 19, 109, textPaint);
    			}
    			else{
    				canvas.drawText("กล้องจับความเร็ว", 19, 109, textPaint);
    			}
    			// Runs inside the snapshot callback, so the image appears after showMarker has
    			// already returned.
    			mapImage.setImageBitmap(output);
    		}
    	};
    	activity.getMap().snapshot(callback);
		
		// Only the user's own entries can be deleted, so the button is hidden for cameras.
		if(entry.isMyCoordinate()){
    		deleteButton.setVisibility(View.VISIBLE);
    	}	
		else{
			deleteButton.setVisibility(View.GONE);
		}
	}

	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Same layout as the card image, but on a 799 square with a 129 pixel band and text at x 29.
	 * The second line is shrunk to size 45, and a nearly transparent logo and a QR image are
	 * added.
	 */
	private Bitmap buildShareImage(Bitmap result){
		Bitmap output = ThumbnailUtils.extractThumbnail(result, 799, 799);
		
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect r = new Rect(0, 0, 799, 129);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xCC000000);
		canvas.drawRect(r, paint);
		
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		textPaint.setTypeface(tf);
		textPaint.setTextSize(49);
		
		textPaint.setStrokeWidth(2);
		
		
		Rect bounds = new Rect();
		
		String coordinate = formatCoordinates(entry.getLat(), entry.getLng());
		paint.getTextBounds(coordinate, 0, coordinate.length(), bounds);
		canvas.drawText(coordinate, 29, 59, textPaint);
		textPaint.setTextSize(45);
		if(entry.isMyCoordinate()){
			canvas.drawText(entry.getDescription()==null?"":entry.getDescription(), 29, 111, textPaint);
		}
		else{
			canvas.drawText("กล้องจับความเร็ว", 29, 111, textPaint);
		}
		
		Drawable logo = getResources().getDrawable(R.drawable.share_logo);
		logo.setBounds(55, 55, 755, 755);
		// Alpha 3 out of 255 leaves the logo barely visible over the 55 to 755 square it is
		// stretched across.
		logo.setAlpha(3);
		logo.draw(canvas);
		
		Drawable qr = getResources().getDrawable(R.drawable.qr);
		// The QR image is a 100 by 100 square near the top right, inside the dark band that ends
		// at y 129.
		qr.setBounds(679, 19, 779, 119);
		qr.draw(canvas);
		
		return output;
	}
	
	/**
	 * Hemisphere letter comes from the sign, and the absolute value is converted. The
	 * FORMAT_SECONDS output "deg:min:sec.frac" is split on ':', and the seconds on the decimal
	 * separator ('.' or ','). For example, 13.7563, 100.5018 gives "13:45:22.68" and "100:30:6.48",
	 * which become N13°45'22" E100°30'6".
	 */
	private String formatCoordinates(double lat, double lng) {
		Log.d(TAG,"lat: "+lat +", lng: "+lng);
		StringBuilder builder = new StringBuilder();
	    if(lat<0)
	    {builder.append("S");} 
	    else
	    {builder.append("N");}
	    
	    // degrees, minutes and decimal seconds, e.g. "13:45:22.68"
	    String latitudeDegree = Location.convert(Math.abs(lat), Location.FORMAT_SECONDS);
	    Log.d(TAG,"latitudeDegree: "+latitudeDegree);
	    String[] latitudeSplit = latitudeDegree.split(":");
	    builder.append(latitudeSplit[0]);
	    builder.append("°");
	    // Only the part before the separator is kept, so seconds are truncated, not rounded: 22.68
	    // shows as 22.
	    String[] latSecond = latitudeSplit[2].split("[.,]");
	    builder.append(latitudeSplit[1]);
	    builder.append("'");
	    builder.append(latSecond[0]);
	    
	  
	    builder.append("\"");
	    builder.append(" ");

	    if(lng<0)
	    {builder.append("W");}
	    else
	    {builder.append("E");}

	    String longitudeDegrees = Location.convert(Math.abs(lng), Location.FORMAT_SECONDS);
	    String[] longitudeSplit =longitudeDegrees.split(":");
	    
	        builder.append(longitudeSplit[0]);
	        builder.append("°");
	        String[] lngSecond = longitudeSplit[2].split("[.,]");
            builder.append(longitudeSplit[1]);
            builder.append("'");
            builder.append(lngSecond[0]);
            
        
            builder.append("\"");

	    return builder.toString();
	  }

}
