#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes), links the app's and the libraries' resources with Debian's aapt into
# target/app.ap_, generates the libraries' R classes and tells Robolectric where all this is.
# The app's own R is the kept src/main/java/com/weltevex/biaopantool/R.java, whose ids
# src/main/res/values/public.xml pins, so aapt's R for the app package is dropped.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar-x $t/generated-sources/r $t/aar-ids
mkdir -p $t/aar-x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools $t/aar-ids/values

res_dirs=()
packages=()
ids=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes || true
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know <id name=…/> nor a format on android: attrs.
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;' \
      -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr $1#g; s#(<attr name="android:[^"]+") format="[^"]*"#$1#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    ids+=($(awk '$2 == "id" {print $3}' "$dir/R.txt"))
  fi
done

# Every library id declared once, so that forward @id/ references in their layouts link.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  printf '%s\n' "${ids[@]}" | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > $t/aar-ids/values/ids.xml

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -S $t/aar-ids \
  -I $framework -J $t/generated-sources/r -F $t/app.ap_ --extra-packages "$extra"
rm -f $t/generated-sources/r/com/weltevex/biaopantool/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.weltevex.biaopantool
EOF
