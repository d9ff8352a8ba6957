#!/bin/bash
# Run by Maven (antrun, phase generate-sources) after dependency:copy-dependencies copied the AARs.
#  1. unzip every AAR of target/aars; its classes.jar (+ libs/*.jar) is unzipped into target/classes,
#     which is on the compile and test classpath; test-scope AARs (target/test-aars) only into target/test-classes
#  2. aapt: app res + every AAR's res/ -> R.java for the app package (and com.telravia.limelight, which the
#     code also reads) and for each library package + target/resources.ap_
#  3. com/android/tools/test_config.properties on the test classpath: Robolectric loads resources.ap_
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # apt-get install aapt android-framework-res
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

APP_PKG=$(pkg_of src/main/AndroidManifest.xml)
rm -rf $T/aar $T/aar-test $T/generated-sources/r
mkdir -p $T/aar $T/aar-test $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
ln -sfn classes $T/kotlin-out   # kotlinc's output (see pom.xml)
RES=(-S src/main/res)   # first -S wins on conflicts: app before libraries
PKGS=(com.telravia.limelight)
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  # androidx.core's attrs clash with support-compat's: its classes, and its R (which FlexboxLayout's
  # ViewCompat reads) from the merged resources plus androidx.core's own ids
  case "$d" in *androidx.core*)
    mkdir -p $T/androidx-core-ids/values
    { echo '<resources>'; grep 'type="id"' "$d/res/values/values.xml"; echo '</resources>'; } > $T/androidx-core-ids/values/values.xml
    RES+=(-S $T/androidx-core-ids); PKGS+=(androidx.core); continue ;;
  esac
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
for f in $T/test-aars/*.aar; do
  if [ -f "$f" ]; then
    d=$T/aar-test/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/test-classes; fi
  fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
# library R classes: compiled here once, so kotlinc and javac read only the app's two R classes
mkdir -p $T/lib-r
find $T/generated-sources/r -name R.java ! -path "*/com/telravia/*" > $T/lib-r/files
javac -nowarn -encoding UTF-8 -d $T/classes @$T/lib-r/files
xargs rm -f < $T/lib-r/files
echo "aapt: R for $APP_PKG + ${#PKGS[@]} extra packages, $(( ${#RES[@]} / 2 - 1 )) library res dirs"
