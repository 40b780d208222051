#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class paths (target/classes, target/test-classes) and makes R with Debian's aapt.
set -euo pipefail
T=target
rm -rf "$T/classes" "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/aars" "$T/generated-sources/r"
res_args=() ; pkgs=()
for kind in main test; do
  out="$T/classes"; [ "$kind" = test ] && out="$T/test-classes"
  for aar in "$T"/aar/"$kind"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$kind" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
    d="$T/aars/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 does not know AAPT2's <id name="x"/> shorthand
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      res_args+=(-S "$d/res")
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.exam.yingjie
PROPS
