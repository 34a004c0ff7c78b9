#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks
# each AAR listed in target/aars.txt (classes into target/classes, androidx.test's monitor into
# target/test-classes) and runs Debian's aapt over the app's and the libraries' resources, which
# gives the R classes and target/resources.ap_ for Robolectric. $1 is the framework-res.apk to link
# against.
set -euo pipefail
shopt -s nullglob
aars=target/aars gen=target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" target/classes target/test-classes
res=() pkgs=()
IFS=: read -ra list < target/aars.txt || true
for aar in "${list[@]}"; do
    dir=$aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    dest=target/classes
    if [[ $dir == */monitor-* ]]; then dest=target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$dest"; done
    if [ -d "$dir/res" ]; then
        # aapt1 takes ids declared as items only
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview.R is in the sources already
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then pkgs+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$1" -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
