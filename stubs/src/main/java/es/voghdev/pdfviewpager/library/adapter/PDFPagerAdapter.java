// Stand-in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager:library): one page per PDF
// page of a local file, each rendered with android.graphics.pdf.PdfRenderer into an ImageView.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    /** Pages are rendered at twice their size in points, as the library does by default. */
    private static final float RENDER_QUALITY = 2f;

    private final Context context;
    private PdfRenderer renderer;

    /**
     * A file that cannot be opened as a PDF gives an adapter with no pages, and so does a runtime
     * without a PDF renderer (Robolectric's PdfRenderer fails with a LinkageError).
     */
    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException | LinkageError e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a plain ImageView with no zoom, unlike the library's PDFPagerAdapter, which
        // adds PhotoView pinch-zoom to every page.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PdfRenderer.Page page = renderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * RENDER_QUALITY),
                (int) (page.getHeight() * RENDER_QUALITY), Bitmap.Config.ARGB_8888);
        // PDF pages have no background of their own.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        imageView.setImageBitmap(bitmap);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Closes the renderer and its file; the adapter has no pages afterwards.
     */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
            notifyDataSetChanged();
        }
    }
}
