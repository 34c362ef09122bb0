#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that the dependency plugin copied to
# target/aars (main ones into target/classes, test ones into target/test-classes), then has
# Debian's aapt make R and the compiled resources from the app's and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p unpacked generated-sources/r
res=() packages=()
for aar in aars/*/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    [[ $aar == aars/main/* ]] && classes=classes || classes=test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
