/*
 * Action on the about page that asks the owning SettingActivity to show its about fragment, then
 * removes the page from its panel.
 */
package app.recorder;

import android.view.View;
import android.widget.FrameLayout;

import com.Dalrelio.BeBe.Activity.SettingActivity;

class ClosePanelListener implements View.OnClickListener {
    final AboutBuilder owner;
    final FrameLayout layout;

    ClosePanelListener(AboutBuilder owner, FrameLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        ((SettingActivity)owner.activity).showAboutFragment();
        layout.removeAllViews();
    }
}
