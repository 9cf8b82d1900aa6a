#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#
#  1. explodes every AAR that maven-dependency-plugin copied to target/aars
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes so javac and
#     the test classpath see the library classes
#  3. runs Debian's aapt (aapt1, API 29 framework-res.apk) once over app res + every
#     library res dir (after rewriting a few aapt2-only constructs, see below), generating
#     - target/generated-sources/r/<app-package>/R.java
#     - target/resources.ap_  (binary resources + compiled manifest + assets)
#  4. gives every library package an R class (androidx.recyclerview.R, com.facebook.drawee.R,
#     ...): tiny subclass stubs by default, or full copies with R_MODE=extra (--extra-packages)
#  5. writes copies of the app R class under the other names the code uses for it
#  6. writes target/test-classes/com/android/tools/test_config.properties (Robolectric's
#     "build system API": android_merged_manifest, android_resource_apk, android_custom_package)
#
# usage: build-res.sh <basedir> <app-package> [framework-res.apk]
# env:   R_MODE=stubs|extra (default stubs), DROP_V30_PLUS=true|false (default false)
set -euo pipefail

BASE=$(cd "${1:?basedir}" && pwd)
APP_PKG=${2:?app package}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}

T=$BASE/target
AARS=$T/aars
EX=$T/aar-exploded
GEN=$T/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
APK=$T/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# AAR classes are unzipped into target/classes; if the set of AARs changed since the last
# run, wipe target/classes so no class of an old version survives (javac recompiles).
stamp=$(cd "$AARS" && ls *.aar 2>/dev/null | sort | md5sum | cut -c1-32)
if [ "$(cat "$T/aars.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$T/classes"
fi
echo "$stamp" > "$T/aars.stamp"

rm -rf "$EX" "$GEN"
mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
pkgs=()
shopt -s nullglob
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EX/$name
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # some AARs ship an empty classes.jar (unzip exits 1 on those)
    unzip -Z1 "$jar" >/dev/null 2>&1 || continue
    unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-isms that aapt1 rejects; all rewrites keep the meaning:
    #  - <id name="x"/> in values            -> <item type="id" name="x"/>
    #  - <attr format=".." name="android:x"/> -> <attr name="android:x"/> ("already defined")
    #  - <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction"> ("Fraction types not allowed")
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    #  - forward references "@id/x" in layouts/xml -> "@+id/x" (aapt1 wants ids declared first)
    find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec \
      sed -i -e 's#"@id/#"@+id/#g' {} +
    # optional (DROP_V30_PLUS=true): resources for API >= 30 cannot be compiled against the
    # API 29 framework-res.apk (e.g. @android:color/system_neutral1_1000); drop those dirs.
    if [ "${DROP_V30_PLUS:-false}" = true ]; then
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
    fi
    res_args+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

# Library R classes (androidx.recyclerview.R, com.facebook.drawee.R, ...):
#  R_MODE=stubs (default): aapt writes only the app R; for each library package we write a
#    tiny R whose nested classes *extend* the app's (static fields are inherited, and the JVM
#    resolves getstatic androidx/recyclerview/R$styleable.RecyclerView via the superclass).
#    ~2 MB of R source instead of ~2 MB per library (javac 20 s -> ~2 s here).
#  R_MODE=extra: aapt --extra-packages writes a full R copy per library package.
R_MODE=${R_MODE:-stubs}
extra_args=()
[ "$R_MODE" = extra ] && [ -n "$extra" ] && extra_args=(--extra-packages "$extra")

# --custom-package: Java package of R may differ from the manifest package (the manifest
# package must contain a '.', Android's PackageParser rejects a bare name).
aapt package -f -m --auto-add-overlay \
  --custom-package "$APP_PKG" \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  "${extra_args[@]}" \
  -J "$GEN" \
  -F "$APK"

app_dir=$GEN/${APP_PKG//.//}
if [ "$R_MODE" = stubs ]; then
  # make the app R's nested classes extendable
  sed -i -E 's/^(    public static) final (class [A-Za-z_]+ \{)/\1 \2/' "$app_dir/R.java"
  kinds=$(sed -n -E 's/^    public static class ([A-Za-z_]+) \{.*/\1/p' "$app_dir/R.java")
  for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    dir=$GEN/${pkg//.//}; mkdir -p "$dir"
    {
      echo "/* generated by build-res.sh: resource ids are inherited from $APP_PKG.R */"
      echo "package $pkg;"
      echo "public final class R {"
      echo "    private R() {}"
      for k in $kinds; do echo "    public static final class $k extends $APP_PKG.R.$k {}"; done
      echo "}"
    } > "$dir/R.java"
  done
fi

# The code names the one app R by several names: each is a copy of R under that name.
for alias in CommonR FamilyMemberR FamilyR HomepageRes InitializerRes KaFamilyR KaSceneR ResourceIds SceneR TabBundleResources; do
  sed -e "s/public final class R {/public final class $alias {/" "$app_dir/R.java" > "$app_dir/$alias.java"
  grep -q "public final class $alias {" "$app_dir/$alias.java" || { echo "$alias rename failed" >&2; exit 1; }
done

# Robolectric 4.x reads these keys (org.robolectric.internal.DefaultManifestFactory).
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF

echo "build-res: ${#pkgs[@]} AARs, R_MODE=$R_MODE, library R packages: $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l)"
