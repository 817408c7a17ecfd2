// Stand-in for PdfViewPager's DownloadFile (es.voghdev.pdfviewpager:library): downloads a url to a
// local path and reports to its Listener.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
