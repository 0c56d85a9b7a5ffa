#!/usr/bin/env bash
# Unpacks the Android libraries that Maven copied to target/aar, puts the support classes on the class path
# (target/classes) and makes R with Debian's aapt from the app's resources and the libraries' resources.
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar
for lib in appcompat-v7 support-v4 support-vector-drawable animated-vector-drawable monitor library; do
  ext=aar; [ "$lib" = library ] && ext=apklib
  if [ ! -d "$aar/$lib" ]; then
    mkdir -p "$aar/$lib"
    (cd "$aar/$lib" && jar xf "../$lib.$ext")
  fi
done
mkdir -p target/classes target/generated-sources/r
for jar in $aar/appcompat-v7/classes.jar $aar/support-v4/classes.jar $aar/support-v4/libs/internal_impl-23.2.1.jar \
           $aar/support-vector-drawable/classes.jar $aar/animated-vector-drawable/classes.jar; do
  (cd target/classes && jar xf "../../$jar")
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:com.handmark.pulltorefresh.library \
  -M src/main/AndroidManifest.xml -S src/main/res -S $aar/appcompat-v7/res -S $aar/library/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
