#!/usr/bin/env bash
# 解包 AAR（classes.jar、libs/*.jar 进 class 目录，res/ 交给 aapt），再用 Debian 的 aapt 生成 R 和 .ap_。
# 参数：target 目录。androidx.core 的 R 是源码里的 androidx/core/R.java，这里不为它生成。
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 AAR 目录, $2 class 目录
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar-unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" "$2"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] || continue
            (cd "$2" && jar xf "$jar" && rm -rf META-INF)
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
    done
}

res_args=()
unpack "$target/aars" "$target/classes"
test_res=("${res_args[@]}")
unpack "$target/test-aars" "$target/test-classes"

mkdir -p "$target/generated-sources/r" "$target/tmp"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${test_res[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages androidx.appcompat:androidx.coordinatorlayout:androidx.recyclerview \
    -F "$target/nut.ap_"
