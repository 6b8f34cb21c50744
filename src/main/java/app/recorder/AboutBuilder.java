/*
 * Fills the settings screen's about panel using the material-about library. create binds an
 * activity, applyTheme sets the dark theme on it, and addAboutView builds the page into the
 * FrameLayout with id about. The page's licence action opens a licences dialog, and its extra
 * action empties the panel again.
 */
package app.recorder;

import android.app.Activity;
import android.widget.FrameLayout;

import com.Dalrelio.BeBe.R;

public class AboutBuilder {

    Activity activity;
    private int theme = R.style.AppThemeDark;

    private AboutBuilder(Activity context) {
        this.activity = context;
    }

    public static AboutBuilder create(Activity context) {
        return new AboutBuilder(context);
    }

    /**
     * Android applies a theme only if it is set before the activity's content view, so call this
     * first.
     */
    public AboutBuilder applyTheme() {
        activity.setTheme(theme);
        return this;
    }


    /**
     * Needs the activity's layout to already contain the about FrameLayout.
     */
    public void addAboutView() {
        final FrameLayout layout = activity.findViewById(R.id.about);
        com.vansuita.materialabout.builder.AboutBuilder aboutPage = com.vansuita.materialabout.builder.AboutBuilder.with(activity);
        aboutPage.setAppIcon(R.mipmap.ic_launcher_foreground);
        aboutPage.setName(R.string.app_name);
        aboutPage.setNameSize(13);
        aboutPage.setLinksColumnsCount(4);
        aboutPage.setAppName(R.string.app_name);
        aboutPage.setActionsColumnsCount(2);
        aboutPage.addEmailLink("support@mail.example");
        aboutPage.addLicensesAction(new LicensesClickListener(this));
        aboutPage.addAction(R.drawable.ic_recording2, R.string.settingpreference, new ClosePanelListener(this, layout));
        aboutPage.setWrapScrollView(true);
        aboutPage.setLinksAnimated(true);
        layout.addView(aboutPage.build());
    }
}
