#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs, links all resources with aapt v1
# (R for the app and every library, target/resources.ap_) and writes Robolectric's test config.
# $1 = base dir, $2 = the AAR files (path-separator joined).
set -euo pipefail
base=$1; aars=$2
cd "$base"
out=target/aar; mkdir -p "$out" target/classes target/generated-sources/r target/test-classes/com/android/tools
resdirs=(); pkgs=()
IFS=: read -ra files <<< "$aars"
for f in "${files[@]}"; do
  [ -n "$f" ] || continue
  name=$(basename "$f" .aar)
  dir=$out/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$f" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")/$1$2/g; s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "target/classes/.aar-$name" ]; then
    unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/MANIFEST.MF'; touch "target/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<CFG
android_resource_apk=$base/target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.briravia.zb
CFG
