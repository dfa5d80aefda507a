/*
 * Binds project tiles for a grid. A null entry becomes the new-project tile. Other entries show a
 * name and thumbnail, a progress view while marked as loading, and a delete control in the main
 * activity's mode 1. Views are recycled through a tag holder, and the image height is recomputed
 * from the grid's width on every bind.
 */
package school.hamster.android.stack.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.sytenia.android.widget.ScalableGridView;
import org.sytenia.studio.stack.StackInfo;
import org.sytenia.studio.stack.util.ImageLoader;

import school.hamster.android.stack.R;

final class ProjectGridAdapter extends ArrayAdapter {
  final MainActivity activity;

  private final LayoutInflater inflater;
  private final ImageLoader thumbnailLoader;
  private StackInfo loadingItem;

  ProjectGridAdapter(MainActivity activity, Context context, ArrayList items) {
    super(context, 0, items);
    this.activity = activity;
    inflater = LayoutInflater.from(context);
    thumbnailLoader = new ImageLoader(context);
  }

  /**
   * Items are matched by identity in getView; passing null clears the mark, and the redraw shows
   * the change at once.
   */
  void setLoadingItem(StackInfo item) {
    loadingItem = item;
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ProjectItemHolder holder;
    // New views get a holder, so recycled views skip repeated findViewById lookups.
    if (view == null) {
      view = inflater.inflate(R.layout.project_item, parent, false);
      holder = new ProjectItemHolder();
      holder.image = (ImageView) view.findViewById(R.id.image);
      holder.progress = view.findViewById(R.id.progress);
      holder.title = (TextView) view.findViewById(R.id.title);
      holder.delete = view.findViewById(R.id.delete);
      view.setTag(holder);
    } else {
      holder = (ProjectItemHolder) view.getTag();
    }

    StackInfo item = (StackInfo) getItem(position);
    if (item == null) {
      holder.title.setText(R.string.label_new_project);
      holder.image.setImageResource(R.drawable.ic_add_project);
      holder.image.setVisibility(View.VISIBLE);
      holder.progress.setVisibility(View.GONE);
      holder.delete.setVisibility(View.GONE);
    } else {
      holder.title.setText(item.getName());
      String projectPath = item.getPath();
      if (projectPath != null) {
        try {
          File thumbnail = new File(projectPath, "thumbnail.png");
          // The last argument is false only on the first bind after the item was selected, because
          // the flag is cleared right after; errors are ignored so the tile still binds.
          thumbnailLoader.display(thumbnail, projectPath, holder.image, !item.getSelected());
          item.setSelected(false);
        } catch (Exception e) {
        }
      }
      if (item == loadingItem) {
        holder.image.setVisibility(View.INVISIBLE);
        holder.progress.setVisibility(View.VISIBLE);
      } else {
        holder.image.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.GONE);
      }
      holder.delete.setVisibility(activity.mode == 1 ? View.VISIBLE : View.GONE);
    }

    // Thumbnail height follows a 16:9 ratio of the column width
    ScalableGridView grid = (ScalableGridView) parent;
    int columns = grid.getNumColumns();
    int space = (grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) -
        (grid.getCustomRequestedHorizontalSpacing() * (columns - 1));
    // Multiplying by 9 before dividing keeps precision: space 1600 with 4 columns gives itemW 3600
    // and height 225, which is 9/16 of the 400-pixel column.
    int itemW = space * 9 / columns;
    holder.image.getLayoutParams().height = itemW / 16;
    return view;
  }
}
