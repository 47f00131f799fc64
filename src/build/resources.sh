#!/usr/bin/env bash
# Unpacks the support library's AARs (classes into target/classes, res beside them) and runs
# Debian's aapt over the app's and the AARs' resources: it writes R for the app, the applib and
# each support package, and target/resources.ap_, the resource table that Robolectric reads.
set -eu
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar"
res=(-S src/main/res -A src/main/assets)
pkgs=com.rennenia.applib
for aar in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$pkgs" -F "$t/resources.ap_"
