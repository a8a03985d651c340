// Stand-in for the sinovoice cloud SDK's TtsConfig: the same key=value list as InitParam.
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.InitParam;

public class TtsConfig extends InitParam {
}
