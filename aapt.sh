#!/usr/bin/env bash
# Does the Android part of the build that Gradle would do, for Maven: unpacks the AARs that
# Maven copied to target/aar (their classes into target/classes), compiles the app's and the
# libraries' resources and assets with Debian's aapt into target/resources.apk, and writes the
# R class of the app and of every library package.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-res $t/generated-sources/r
mkdir -p $t/aar-res/ids/values $t/classes $t/generated-sources/r
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-res/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
done
# aapt v1 does not take some aapt2-era forms of the libraries' resources: rewrite them.
find $t/aar-res -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
# Ids that the libraries' layouts only refer to with @id/ before any @+id/ declares them.
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' $t/aar-res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $t/aar-res/ids/values/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -S $t/aar-res/ids \
  -A src/main/assets -J $t/generated-sources/r -F $t/resources.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
