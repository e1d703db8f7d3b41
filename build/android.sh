#!/usr/bin/env bash
# Unpacks the AARs that the pom copies to target/aar (Maven leaves AARs off the class path: their
# classes go to target/aar-classes, which the pom adds), then makes R.java for the app's R packages and
# for each AAR that has resources, and the resources apk that Robolectric loads (Debian's aapt against
# Debian's framework-res). Called by the pom.
set -euo pipefail
target=$1; framework=$2
aars=$target/aar; res=$target/aar-res; gen=$target/generated-sources/r
if [ ! -f "$target/aar-classes/.done" ]; then
  for f in "$aars"/*.aar; do
    d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$target/aar-classes" -x 'META-INF/*' || true; done
  done
  touch "$target/aar-classes/.done"
fi
# Debian's aapt is older than the AARs: <id> tags, android: attrs with a format, @id/ forward references, and
# API 31's android:lStar (kept as a plain attr so that the R field stays)
if [ ! -f "$res/.done" ]; then
  rm -rf "$res"; mkdir -p "$res"
  for d in "$aars"/*/; do
    n=$(basename "$d")
    [ -d "$d/res" ] && [ "$n" != monitor ] || continue
    cp -r "$d/res" "$res/$n"
    find "$res/$n" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g; s/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g; s/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/g' {} +
    find "$res/$n" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  done
  touch "$res/.done"
fi
pkgs=com.obdario:com.rensavio.im:com.rensavio.obdario.commonlibrary:com.rensavio.obdario.history:com.rensavio.obdario.module.match:com.rensavio.media:com.rensavio.android.sdk:com.zj.zjsdk:com.zj.zjdsp:com.zj.adsdk:com.luck.picture.lib:com.youth.banner
dirs=()
for d in "$res"/*/; do
  n=$(basename "$d")
  p=$(grep -o 'package="[^"]*"' "$aars/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  dirs+=(-S "$d")
  # the first commit holds these two R classes itself
  case "$p" in androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;; *) pkgs="$pkgs:$p" ;; esac
done
rm -rf "$gen"; mkdir -p "$gen"
# the app's assets (src/main/assets, the data files the code reads with AssetManager.open) go in the apk
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" \
  -A src/main/assets -I "$framework" -F "$target/resources.apk" --extra-packages "$pkgs"
conf=$target/generated-test-resources/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<CONF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.talraro.jy
CONF
