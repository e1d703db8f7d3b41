#!/usr/bin/env bash
# Compiles the Kotlin files of the source set with kotlin-compiler-embeddable 1.7.22 run directly (the
# only form in which the served Kotlin Android extensions plugin works), before javac, reading the Java
# files of the source set for their declarations. Called by the pom.
# Usage: build/kotlin.sh <kotlinc class path> <compile class path> <out dir> <source dir>...
set -euo pipefail
kotlinc_cp=$1; cp=$2; out=$3; shift 3
[ -n "$(find "$@" -name '*.kt' -print -quit)" ] || exit 0
ext=$(tr ':' '\n' <<< "$kotlinc_cp" | grep 'kotlin-android-extensions-[0-9.]*\.jar$')
mkdir -p "$out"
exec java -Xmx4g -cp "$kotlinc_cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -nowarn -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -jvm-target 1.8 -d "$out" -cp "$cp" \
  -Xplugin="$ext" \
  -P "plugin:org.jetbrains.kotlin.android:package=com.talraro.jy,plugin:org.jetbrains.kotlin.android:variant=main;$(pwd)/src/main/res,plugin:org.jetbrains.kotlin.android:features=views" \
  "$@"
