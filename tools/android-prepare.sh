#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, and has Debian's aapt build the
# resource package and the R classes (see README). Args: project dir, build dir.
set -e
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-x" "$out/generated-sources/r" "$out/src"
mkdir -p "$out/aar-x" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools" "$out/src"
# sources, less the classes that stay out of the build (README)
cp -r "$base/src/main/java/." "$out/src/"
while read -r f; do [ -n "$f" ] && rm -f "$out/src/$f"; done < "$base/tools/excluded.txt"
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
sed "s/\${applicationId}/$app/g" "$base/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"
res=(-S "$base/src/main/res"); pkgs=""
for aar in "$out"/aar/*.aar; do
  n=$(basename "$aar" .aar); d="$out/aar-x/$n"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs="$pkgs:$(tr '\n' ':' < "$base/tools/r-packages.txt")"
aapt package -f -m --auto-add-overlay -M "$out/AndroidManifest.xml" "${res[@]}" -I "$fw" \
  -J "$out/generated-sources/r" --extra-packages "${pkgs#:}" -F "$out/app.ap_" > "$out/aapt.log"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/app.ap_
android_merged_manifest=$out/AndroidManifest.xml
android_custom_package=$app
P
