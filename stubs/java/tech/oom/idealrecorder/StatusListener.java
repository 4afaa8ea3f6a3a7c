// Stand-in for IdealRecorder's StatusListener (recorder callbacks, on the main thread).
package tech.oom.idealrecorder;

public abstract class StatusListener {
    public void onStartRecording() {}
    public void onRecordData(short[] data, int length) {}
    public void onVoiceVolume(int volume) {}
    public void onRecordError(int code, String msg) {}
    public void onFileSaveFailed(String error) {}
    public void onFileSaveSuccess(String fileUri) {}
    public void onStopRecording() {}
}
