#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar: its classes go to target/classes, and Debian's aapt
# makes R and target/resources.ap_ from the app's res and the AARs' res (not the old support library's,
# which clashes with androidx; only its classes are used).
cd target && mkdir -p classes generated-sources/r
res= pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi
  done
  case $a in aar/com.android.support.*|aar/android.arch.*) continue;; esac
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
exec aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -J generated-sources/r -F resources.ap_ \
  --extra-packages "${pkgs#:}"
