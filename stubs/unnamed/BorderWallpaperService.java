// Stand-in for the live-wallpaper renderer: its engine draws a plain frame of the saved border
// size in the saved first border colour on black.
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Each surface change redraws the frame. The stroke's centre is inset by half its width, so the
 * stroke fills exactly the saved border size from the edge. A null canvas skips the frame.
 */
public class BorderWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new FrameEngine();
    }

    class FrameEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            SharedPreferences prefs = getSharedPreferences("com.dalnovex.borderlight", MODE_PRIVATE);
            int size = prefs.getInt("com.dalnovex.borderlight.bordersize", 20);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            paint.setColor(prefs.getInt("com.dalnovex.borderlight.bordercolor1", Color.BLUE));
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            canvas.drawRect(size / 2f, size / 2f, width - size / 2f, height - size / 2f, paint);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
