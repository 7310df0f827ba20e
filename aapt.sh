#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes, and their
# resources with the app's through Debian's aapt, which writes R for the app and each library package
# (target/r) and the resource apk that Robolectric reads (target/resources.ap_).
set -e
cd target
rm -rf aar-x
mkdir -p aar-x classes r
res= packages=
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J r -F resources.ap_
