package app.recorder;

import android.app.Activity;
import android.widget.FrameLayout;

import com.Dalrelio.BeBe.R;

public class AboutBuilder {

    Activity activity;
    /**
     * The dark theme is the only one applied, and it takes effect only if applyTheme runs before
     * views are built.
     */
    private int theme = R.style.AppThemeDark;

    private AboutBuilder(Activity context) {
        this.activity = context;
    }

    public static AboutBuilder create(Activity context) {
        return new AboutBuilder(context);
    }

    public AboutBuilder applyTheme() {
        activity.setTheme(theme);
        return this;
    }


    public void addAboutView() {
        // The activity must hold a FrameLayout with this id, or the add below fails.
        final FrameLayout layout = activity.findViewById(R.id.about);
        c.h.b.a.a_2 aboutPage = c.h.b.a.a_2.a(activity);
        aboutPage.c(R.mipmap.ic_launcher_foreground);
        aboutPage.d(R.string.app_name);
        aboutPage.e(13);
        aboutPage.f(4);
        aboutPage.a(R.string.app_name);
        aboutPage.b(2);
        aboutPage.a("support@mail.example");
        aboutPage.a(new LicensesClickListener(this));
        // This row's listener clears the same layout the page is added to.
        aboutPage.a(R.drawable.ic_recording2, R.string.settingpreference, new ClosePanelListener(this, layout));
        aboutPage.b(true);
        aboutPage.a(true);
        // Each call adds another page, so calling twice shows two pages.
        layout.addView(aboutPage.a());
    }
}
