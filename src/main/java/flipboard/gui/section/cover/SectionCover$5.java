package flipboard.gui.section.cover;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SectionCover$5 implements View.OnClickListener {
    final SectionCover cover;
    final String url;

    SectionCover$5(SectionCover sectionCover, String str) {
        this.cover = sectionCover;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        this.cover.getContext().startActivity(i);
    }
}
