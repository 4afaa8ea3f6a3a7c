/*
 * Speech-to-text tool. On save, a worker thread converts the picked file to a 16 kHz mono WAV in
 * the cache folder, then posts it base64-encoded in a JSON body with a TC3-HMAC-SHA256 signed
 * request. The reply's Result is shown in tv_result, and a failed conversion, error reply, empty
 * text or exception shows a failure tip. No file goes to the works folder.
 */
package com.music.wortkhjy.cut.activity

import android.content.Context
import android.util.Base64
import android.widget.TextView
import com.arthenica.mobileffmpeg.FFmpeg
import com.dydeao.qdnunsw.zrpjzzu.R
import com.google.gson.JsonParser
import com.music.wortkhjy.cut.entity.MediaModel
import com.music.wortkhjy.cut.util.AppUtils
import com.music.wortkhjy.cut.util.HttpUtils
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Turns the picked audio into text with the speech-to-text service; nothing is saved. */
class TextActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_text

    override fun setupContent() {
        initTool("音频转文字") {
            background({
                // Fixed name in the cache folder, so each run overwrites the last WAV.
                val wav = File(cacheDir, "stt.wav")
                // 16 kHz mono 16-bit WAV with the plain 44-byte header.
                val args = arrayOf("-i", input, "-vn", "-ar", "16000", "-ac", "1", "-c:a", "pcm_s16le",
                    "-map_metadata", "-1", "-fflags", "+bitexact", wav.path)
                // A non-zero ffmpeg exit skips the request and yields null; exceptions from
                // recognize also reach done as null through background.
                if (FFmpeg.execute(args) == 0) recognize(wav.readBytes()) else null
            }) { text ->
                if (text.isNullOrEmpty()) showErrorTip(btnSave, "识别失败")
                else findViewById<TextView>(R.id.tv_result)!!.text = text
            }
        }
    }

    /** Posts the WAV signed with TC3-HMAC-SHA256; returns the Result, or null on an Error reply. */
    private fun recognize(wav: ByteArray): String? {
        val url = URL(getString(R.string.stt_url))
        // authority includes a port if the URL names one, and the same value is both signed and
        // sent as Host.
        val host = url.authority
        val contentType = "application/json; charset=utf-8"
        // NO_WRAP keeps the base64 on one line so it can sit inside a JSON string.
        val data = Base64.encodeToString(wav, Base64.NO_WRAP)
        // DataLen is the raw WAV byte count, not the base64 length.
        val body = "{\"EngSerViceType\":\"16k_zh\",\"SourceType\":1,\"VoiceFormat\":\"wav\",\"Data\":\"$data\",\"DataLen\":${wav.size}}"
        val ts = System.currentTimeMillis() / 1000
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // The date comes from the same seconds value in UTC, so the scope and X-TC-Timestamp
        // agree.
        val date = format.format(Date(ts * 1000))
        val scope = "$date/asr/tc3_request"
        // Canonical request: method, path, empty query, the two lowercase headers, the
        // signed-header list and the body hash; the headers sent must match these values.
        val canonical = "POST\n${url.path}\n\ncontent-type:$contentType\nhost:$host\n\ncontent-type;host\n" + AppUtils.sha256Hex(body)
        val toSign = "TC3-HMAC-SHA256\n$ts\n$scope\n" + AppUtils.sha256Hex(canonical)
        // Key chain: the secret prefixed with TC3 signs the date, then "asr", then "tc3_request";
        // the last key signs toSign.
        val kDate = AppUtils.hmacSha256("TC3$SECRET_KEY".toByteArray(), date)
        val kSigning = AppUtils.hmacSha256(AppUtils.hmacSha256(kDate, "asr"), "tc3_request")
        val signature = AppUtils.toHex(AppUtils.hmacSha256(kSigning, toSign))
        val headers = mapOf(
            "Content-Type" to contentType,
            "Host" to host,
            "X-TC-Action" to "SentenceRecognition",
            "X-TC-Version" to "2019-06-14",
            "X-TC-Timestamp" to ts.toString(),
            "Authorization" to "TC3-HMAC-SHA256 Credential=$SECRET_ID/$scope, SignedHeaders=content-type;host, Signature=$signature"
        )
        // No reply gives null, which background passes to the failure tip.
        val reply = HttpUtils.post(url.toString(), headers, body.toByteArray()) ?: return null
        val response = JsonParser.parseString(reply).asJsonObject.getAsJsonObject("Response")
        // Returns null if the Response holds an Error or has no Result.
        return if (response.has("Error")) null else response.get("Result")?.asString
    }

    companion object {
        private const val SECRET_ID = "YOUR_SECRET_ID"
        private const val SECRET_KEY = "YOUR_SECRET_KEY"

        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, TextActivity::class.java, model)
    }
}
