/*
 * Groups small main-screen callback interfaces for turning dragging on or off, exempting views
 * from dragging, supplying the drag container and opening or closing a drawer.
 */
package com.cyrevo.smartscale.view.main;

import android.view.View;
import android.view.ViewGroup;

public interface MainViewContract {

  interface Tag {
  }

  interface DragListener {
    void setDragEnabled(boolean enable);
  }

  interface DragHost {
    void addDragIgnoredView(View view);
  }

  interface DragContainerProvider {
    ViewGroup getDragContainer();
  }

  interface DrawerCallback {
    void setOpen(boolean open);
  }
}
