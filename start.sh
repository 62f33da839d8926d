#!/usr/bin/env bash
# Starts the app under Robolectric with the report receiver from stubs/ running on 127.0.0.1.
set -e
cd "$(dirname "$0")"
port="${REPORT_PORT:-8099}"
java stubs/report/ReportReceiver.java "$port" &
receiver=$!
trap 'kill $receiver' EXIT
sleep 2
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dreport.url="http://127.0.0.1:$port/"
sleep 1
