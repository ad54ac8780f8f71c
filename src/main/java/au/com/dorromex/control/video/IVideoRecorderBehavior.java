/*
 * Operations a camera screen implements to preview, record and replay video and track recording
 * state.
 */
package au.com.dorromex.control.video;

interface IVideoRecorderBehavior {
    void onRecordStateChanged(boolean recording);
    void stopVideo();
    void playVideo();
    void stopRecordVideo();
    void startRecordVideo();
    void startPreviewCamera();

}
