#!/bin/bash
# Android part of the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks every AAR that copy-dependencies put in target/aars (classes into target/classes),
# makes R and the resource APK with Debian's aapt from src/main/res and the AARs' res,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
X=$T/aar-x
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES_ARGS=()
PKGS=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$X/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt v1 traps: the short <id name=".."/> form and attributes newer than API 29
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's# android:lStar="[^"]*"##g' \
        -e '/<attr name="android:lStar"\s*\/>/d'
    fi
    touch "$d"
  fi
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$T/classes" >/dev/null; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$T/classes" >/dev/null; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar, which aapt v1 cannot make: alias it
find "$GEN" -name R.java -print0 | xargs -0 sed -i \
  's#^\(\s*\)public static final int ColorStateListItem_lStar=\([0-9]*\);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dorrivik.tcmj
PROPS
