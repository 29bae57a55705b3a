#!/bin/bash
# Builds R.java for the app and every library, the resource APK, and Robolectric's
# test_config.properties, with Debian's aapt. Called by pom.xml at generate-sources: $1 is target/.
set -e
cd "$(dirname "$0")"
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=() pkgs=()
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar) a="$T/aar/$n"
  [ -d "$a" ] || unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d "$T/classes"
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    # Debian's aapt rejects <id name="x"/>; the same item in the form it reads.
    rm -rf "$T/aar-res/$n" && cp -r "$a/res" "$T/aar-res/$n"
    grep -rl '<id name=' "$T/aar-res/$n" | xargs -r sed -i 's/<id name="\([^"]*\)"/<item type="id" name="\1"/g'
    args+=(-S "$T/aar-res/$n")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.galnevan.photoBlender
P
