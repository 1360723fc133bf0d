#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric with the backend stand-in on loopback,
# reading commands (show, tap, touch, swipe, type, back, wait) from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -o test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2 \
  || mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Duser.timezone=Asia/Shanghai -Dsometimes.baseUrl="${SOMETIMES_BASE_URL:-http://127.0.0.1:18080}" \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore best.sometimes.AppHost
