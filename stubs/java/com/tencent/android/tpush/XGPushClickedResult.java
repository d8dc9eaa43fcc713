// Stand-in for the push SDK's XGPushClickedResult (com.tencent.android.tpush): only the type of a
// receiver callback parameter; the app reads none of its members.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
