#!/bin/bash
# Run by Maven in generate-sources: copies src/main/java to target/main-src (hard links), less the files that
# README.md lists under "Files that don't compile yet", so the build compiles every other first-commit file.
set -euo pipefail
rm -rf target/main-src && mkdir -p target && cp -al src/main/java target/main-src
sed -n '/^## Files that don.t compile yet/,/^## [^F]/s#^- `src/main/java/\([^`]*\)`.*#\1#p' README.md |
  while read -r f; do rm "target/main-src/$f"; done
