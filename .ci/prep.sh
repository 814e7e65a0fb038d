#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs (classes into target/classes), runs
# aapt over the app's and the libraries' resources into R, writes Robolectric's test_config.properties
# and builds the native library fanhuanlib (src/main/jni) and the libiconv stand-in (stubs/jni) with gcc.
set -e
T=${1:-target}; case $T in /*) ;; *) T=$(pwd)/$T;; esac
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native
S=""; P=""
for f in $T/deps/*.aar; do n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d; (cd $d && unzip -qo $f)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar -x 'META-INF/*' >/dev/null 2>&1 || true)
  if [ -d $d/res ] && [ "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(grep -m1 -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.quasalia
P
J=${JAVA_HOME:-$(dirname $(dirname $(readlink -f $(which javac))))}
gcc -shared -fPIC -O2 -I$J/include -I$J/include/linux src/main/jni/*.c -o $T/native/libfanhuanlib.so
gcc -shared -fPIC stubs/jni/iconv.c -o $T/native/libiconv.so
