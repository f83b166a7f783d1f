#!/bin/bash
# Puts the AndroidX AARs that Maven copied to target/aar/<scope> on the class path (their classes
# unpacked into the output folder) and, for main, runs Debian's aapt: R for the app and for each
# library with resources, and target/speedlimit.ap_, the resource package Robolectric loads.
set -e
scope=$1
out=target/classes; [[ $scope == test ]] && out=target/test-classes
mkdir -p "$out"
res=() packages=()
for aar in target/aar/$scope/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  # preference comes without its dependencies: its resources name AppCompat styles, so they stay out
  [[ -d $dir/res && $(basename "$dir") != preference-* ]] || continue
  # aapt v1 reads <id name="..."/> only as <item type="id" .../>
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
[[ $scope == main ]] || exit 0
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/speedlimit.ap_
