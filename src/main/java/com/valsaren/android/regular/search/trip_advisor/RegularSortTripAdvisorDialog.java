/*
 * Shows a bottom-sheet dialog with three sort buttons and reports the pressed one to a
 * SortTripAdvisorDialogListener. onCreate wires each button found in the layout to this dialog's
 * onClick, which maps the view id to one listener call and then dismisses. The listener is
 * optional and set through setListener; without it a click only closes the dialog.
 */
package com.valsaren.android.regular.search.trip_advisor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.search.trip_advisor.SortTripAdvisorDialogListener;

public class RegularSortTripAdvisorDialog extends BottomSheetDialog implements View.OnClickListener
{
  public static final String TAG = RegularSortTripAdvisorDialog.class.getSimpleName();

  SortTripAdvisorDialogListener listener;

  public RegularSortTripAdvisorDialog(@NonNull Context context)
  {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.regular_dialog_sort_tripadvisor);

    // Each button is looked up separately and skipped if absent, so the layout may leave out any
    // of them without a crash.
    View distanceButton = findViewById(R.id.distance_button);
    if (distanceButton != null)
    {
      distanceButton.setOnClickListener(this);
    }

    View ratingButton = findViewById(R.id.rating_button);
    if (ratingButton != null)
    {
      ratingButton.setOnClickListener(this);
    }

    View rankingButton = findViewById(R.id.ranking_button);
    if (rankingButton != null)
    {
      rankingButton.setOnClickListener(this);
    }
  }

  public void setListener(SortTripAdvisorDialogListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(View v)
  {
    // The dialog closes after any click, including ids that match none of the cases.
    int id = v.getId();
    switch (id)
    {
    case R.id.ranking_button :
      notifyOnRankingButtonClicked();
      break;
    case R.id.rating_button:
      notifyOnSortByRating();
      break;
    case R.id.distance_button:
      notifyOnDistanceButtonClicked();
      break;
    }

    dismiss();
  }

  public static RegularSortTripAdvisorDialog newInstance(Context context)
  {
    final RegularSortTripAdvisorDialog dialog = new RegularSortTripAdvisorDialog(context);
    // Each time the dialog is shown, its window is set to fill the screen in both directions.
    dialog.setOnShowListener(new DialogInterface.OnShowListener()
    {
      @Override
      public void onShow(DialogInterface dialogInterface)
      {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    });
    return dialog;
  }


  public int getLayoutId()
  {
    return R.layout.regular_dialog_sort_tripadvisor;
  }

  private void notifyOnRankingButtonClicked()
  {
    // Checked because setListener may never have been called before the first click.
    if (listener != null)
    {
      listener.onSortByRanking();
    }
  }

  private void notifyOnSortByRating()
  {
    if (listener != null)
    {
      listener.onSortByRating();
    }
  }

  private void notifyOnDistanceButtonClicked()
  {
    if (listener != null)
    {
      listener.onSortByDistance();
    }
  }


}
