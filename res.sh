#!/bin/sh
# Build step (run by Maven in generate-sources): unpacks the .aar libraries, puts their classes on the class path,
# rewrites their resources for Debian's aapt and makes R (app, module and library packages) and target/resources.ap_.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
aapt dump resources $FW | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z_]*\).*/\1/p' > $T/framework-attrs.txt
RES=""
PKGS="com.landelio:com.midanix:com.ytplayer"
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    [ -d "$d/res" ] && python3 res_fix.py "$d/res" $T/framework-attrs.txt
    touch "$d/.unpacked"
  fi
  dest=$T/classes
  [ "$(basename "$d")" = monitor ] && dest=$T/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_
