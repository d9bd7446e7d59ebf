#!/usr/bin/env bash
# Compiles the app's and the AARs' resources with Debian's aapt into R classes and the resource apk that
# Robolectric reads, and puts each AAR's classes on the class path (target/classes).
set -euo pipefail
aars=$1; target=$2
cd "$(dirname "$0")/.."
gen=$target/generated-sources/r; classes=$target/classes
mkdir -p "$gen" "$classes"
args=(); pkgs=com.dl7.player
while IFS= read -r aar; do
  dir=${aar%.aar}; manifest=$dir/AndroidManifest.xml
  [ -f "$manifest" ] || unzip -qo "$aar" -d "$dir"
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
done < <(find "$aars" -name "*.aar" | sort)
rm -rf "$classes/META-INF"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_"
