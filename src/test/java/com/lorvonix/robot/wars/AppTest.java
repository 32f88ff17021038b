/*
 * Robolectric tests that check the built app at runtime. The launcher activity must start
 * fullscreen with the app name as its title. Every generated resource id in three R classes must
 * map back to its type and entry name. The LoadingImageView styleable must parse enum, float and
 * boolean attributes. All three tests read resources through the shared application context.
 */
package com.lorvonix.robot.wars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception
    {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the activity class only as a string, so it is loaded by
        // reflection and narrowed to Activity; asSubclass throws ClassCastException if the
        // launcher entry is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so window flags set during
        // startup are in place before the assertions.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception
    {
        Resources resources = context.getResources();
        for (Class<?> r : new Class<?>[] { R.class, com.unity3d.ads.R.class, com.Company.ProductName.R.class })
        {
            for (Class<?> type : r.getClasses())
            {
                // Styleable fields hold int arrays and attribute indexes rather than resource ids,
                // so resolving them as ids would fail.
                if (type.getSimpleName().equals("styleable"))
                    continue;
                for (Field field : type.getFields())
                {
                    // Resource id fields are static, so null serves as the instance.
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                    assertEquals(field.getName(), resources.getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void loadingImageViewReadsItsAttributes()
    {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true")
                .build();
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
        // The enum is given by name as text and must resolve to its declared integer value; the
        // default 0 is returned only if the attribute is absent.
        assertEquals(2, values.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
        assertEquals(1.5f, values.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
        assertTrue(values.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        values.recycle();
    }
}
