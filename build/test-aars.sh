#!/usr/bin/env bash
# Robolectric needs androidx.test's classes, which are served as AARs only: Maven copied them to
# target/test-aars; their classes go into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/test-classes
for aar in target/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$(mktemp -d)
    unzip -qo "$aar" classes.jar -d "$tmp"
    unzip -qo "$tmp/classes.jar" -d target/test-classes
    rm -rf "$tmp"
done
