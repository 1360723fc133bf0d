package best.sometimes;

import org.junit.Test;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.view.activity.GuideActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppCase {

    @Test
    public void firstLaunchShowsGuideThenMain() {
        Phone phone = new Phone();
        phone.verbose = true;
        phone.launch().waitMs(1100);
        assertEquals(GuideActivity_.class, phone.activity().getClass());
        phone.logIn("13800000000", "123456");
        assertTrue(AppData.isLogin());
        System.out.println(phone.show());
    }
}
