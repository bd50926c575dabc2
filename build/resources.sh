#!/usr/bin/env bash
# Build step run by Maven before compile (see pom.xml):
#  1. stages the Java files that pom.xml's build.included names (less build.excluded) into BUILD/staged-src;
#  2. unpacks the AARs that maven-dependency-plugin copied, putting each classes.jar into BUILD/classes;
#  3. runs aapt over src/main/res and the AARs' res/ to make R (BUILD/generated-sources/r) and BUILD/resources.ap_;
#  4. writes Robolectric's test_config.properties for binary resource mode.
set -euo pipefail
shopt -s globstar nullglob
BUILD=$1; INCLUDED=$2; EXCLUDED=${3:-}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
SRC=$ROOT/src/main/java
APP_PACKAGE=com.belberio.apps.renvoza.expert.lenn
R_PACKAGES=com.renvoza.core:com.library.core.res:com.library.res:com.belberio.android.sdk.vimeosource.library:com.belberio.android.sdk.dynamictuto.library
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. staged sources
rm -rf "$BUILD/staged-src"; mkdir -p "$BUILD/staged-src"
declare -A skip=()
cd "$SRC"
for pattern in $EXCLUDED; do for f in $pattern; do [[ $f == *.java ]] && skip[$f]=1; done; done
for pattern in $INCLUDED; do
  for f in $pattern; do
    [[ $f == *.java && -z ${skip[$f]:-} ]] || continue
    mkdir -p "$BUILD/staged-src/$(dirname "$f")"
    cp -p "$f" "$BUILD/staged-src/$f"
  done
done

# 2. AARs
mkdir -p "$BUILD/classes" "$BUILD/aar"
res_args=(); extra=()
for aar in "$BUILD"/aars-by-group/*.aar; do
  name=$(basename "$aar" .aar); dir=$BUILD/aar/$name
  if [[ ! -d $dir || $aar -nt $dir ]]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -q -o "$aar")
    [[ -f $dir/classes.jar ]] && (cd "$BUILD/classes" && { unzip -q -o "$dir/classes.jar" -x 'META-INF/*' || [[ $? == 11 ]]; })
  fi
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. aapt
mkdir -p "$BUILD/generated-sources/r"
packages=$R_PACKAGES; for p in "${extra[@]}"; do packages+=":$p"; done
assets=(); [[ -d $ROOT/src/main/assets ]] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$BUILD/generated-sources/r" -F "$BUILD/resources.ap_" \
  --custom-package "$APP_PACKAGE" --extra-packages "$packages"

# 4. Robolectric
mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
