package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.dorlario.indianrummy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void loadsResourcesFromTheAaptTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Indian Rummy", context.getString(R.string.app_name));
    }
}
