#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes beside the app's and compiles all resources
# (the app's and the AARs') with Debian's aapt v1 into R classes and target/resources.ap_.
set -euo pipefail
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null
  # the support libraries are there for Glide 3's and zxing's classes only
  case "$d" in */support-*) rm -rf "$d/res" ;; esac
done
# AAPT2-only forms that aapt v1 rejects
grep -rl '<id name' target/aar/*/res | xargs -r sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g'
# android:lStar (API 31) is not in the API-29 framework-res.apk that aapt links against
grep -rl 'android:lStar' target/aar/*/res | xargs -r sed -i '/android:lStar/d'
# pdf.js for the PDF viewer page assets/pdfjs/web/viewer.html: Mozilla's pdfjs-dist from the npm
# registry (not committed), its legacy build and CJK cmaps; aapt v1 takes one -A, so the assets
# are put together in target/assets
PDFJS=pdfjs-dist-2.16.105.tgz
if [ ! -f target/$PDFJS ]; then
  npm pack pdfjs-dist@2.16.105 --pack-destination target --prefer-offline --loglevel=error >/dev/null
fi
echo "278767e35b29b00c14c42a44a157fa195a33f74f08000de66222e637183c27d91f4577368f1a5b51ea5c3f4a1ca746a554d2c5b614c033c0d9d5168787cb14d0  target/$PDFJS" | sha512sum -c --quiet
rm -rf target/assets target/pdfjs && mkdir -p target/pdfjs target/assets/pdfjs/build && cp -r src/main/assets/. target/assets/
tar xzf target/$PDFJS -C target/pdfjs
cp target/pdfjs/package/legacy/build/pdf.min.js target/pdfjs/package/legacy/build/pdf.worker.min.js target/assets/pdfjs/build/
cp -r target/pdfjs/package/cmaps target/pdfjs/package/LICENSE target/assets/pdfjs/
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A target/assets \
  $(for d in target/aar/*/res; do [ -d "$d" ] && echo -S "$d"; done) \
  --extra-packages "$(for d in target/aar/*/; do [ -d "$d/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"; done | paste -sd:)" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
