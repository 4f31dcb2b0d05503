/*
 * Packs three unrelated deferred tasks into one Runnable, picked by kind. Kind 0 binds a view to a
 * presenter and starts an animator. Kind 1 closes a menu before performing a submenu item. The
 * default saves a worker's progress data inside a database transaction and completes a future with
 * the outcome. The four Object fields hold each task's inputs in different arrangements, which run
 * casts back.
 */
package app.view;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import animation.AdLoadListener;

import futures.ResultFuture;

import menu.MenuCallback;
import menu.MenuController;
import menu.MenuItemImpl;
import menu.MenuView;

import popup.MenuHolder;

import room.RoomDatabase;

import workdao.WorkProgressDao;

import worker.WorkerWrapper;

import workmodel.ProgressInserter;
import workmodel.WorkProgress;
import workmodel.WorkSpec;

import java.util.Objects;
import java.util.UUID;

public final class DispatchRunnable implements Runnable {
    // Selects which of the tasks run() performs.
    public final int kind;
    public final Object extra;
    public final Object arg;
    public final Object payload;
    public final Object target;

    public DispatchRunnable(final View container, final ContentPresenter presenter, final AdLoadListener child, final ValueAnimator contentWatch) {
        this.kind = 0;
        this.target = container;
        this.arg = presenter;
        this.extra = child;
        this.payload = contentWatch;
    }

    /**
     * Takes the kind from the last argument. For kind 1 the slots hold the menu holder, menu view,
     * item and callback; for the default task they hold the worker wrapper, work id, the data to
     * store and the result future.
     */
    public DispatchRunnable(final Object state, final Object onSelect, final Object onDismiss, final Object checkRequest, final int providerOrMode) {
        this.kind = providerOrMode;
        this.payload = state;
        this.target = onSelect;
        this.arg = onDismiss;
        this.extra = checkRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final AdLoadListener childListener = (AdLoadListener)this.extra;
                ViewBinder.bind((View)this.target, (ContentPresenter)this.arg, childListener);
                ValueAnimator contentWatch = (ValueAnimator)this.payload;
                contentWatch.start();
                return;
            case 1:
                final MenuHolder menuList = (MenuHolder)this.payload;
                final MenuController presenter = (MenuController)menuList.controller;
                final MenuItemImpl itemData = (MenuItemImpl)this.arg;
                final MenuView menuView = (MenuView)this.target;
                if (menuView != null) {
                    // suppress is raised only around the collapse call and cleared right after, so
                    // it covers just that call.
                    presenter.suppress = true;
                    menuView.presenter.setExpanded(false);
                    presenter.suppress = false;
                }
                // The item is performed only when it is enabled and has a submenu. Any other item
                // ends here, after the menu has already been collapsed.
                if (!itemData.isEnabled() || !itemData.hasSubMenu()) {
                    return;
                }
                ((MenuCallback)this.extra).performItem(itemData, null, 4);
                return;
            default:
                final ResultFuture sink = (ResultFuture)this.extra;
                final UUID id = (UUID)this.target;
                // The id and data are turned into strings and a logger is fetched before any
                // database work; the resulting values are not kept.
                final String workSpecId = id.toString();
                final androidx.work.n_2 logger = androidx.work.n_2.c();
                final int tag = WorkerWrapper.TAG;
                final androidx.work.g_2 data = (androidx.work.g_2)this.arg;
                id.toString();
                Objects.toString(data);
                logger.a();
                final WorkerWrapper parent = (WorkerWrapper)this.payload;
                final RoomDatabase database = parent.database;
                final WorkDatabase db = parent.database;
                // The outer transaction wraps the state lookup, the optional insert and the
                // completion of the future, so they commit together.
                database.beginTransaction();
                try {
                    final WorkSpec state = db.workSpecDao().getState(workSpecId);
                    if (state == null) {
                        // A missing work spec throws inside the try block. The catch below logs it
                        // and fails the future, so the exception does not escape run.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only when the spec's state field equals 2. Any other
                    // state just logs, and the future still completes with null.
                    if (state.state == 2) {
                        final WorkProgress progress = new WorkProgress(workSpecId, data);
                        final WorkProgressDao workProgressDao = db.workProgressDao();
                        final RoomDatabase database2 = ((WorkDatabase_Impl)workProgressDao.database);
                        database2.assertNotSuspendingTransaction();
                        // The insert runs in its own nested begin and end pair. The finally block
                        // closes it even when the insert throws, before the error reaches the
                        // outer catch.
                        database2.beginTransaction();
                        try {
                            ((ProgressInserter)workProgressDao.dao).insert(progress);
                            database2.setTransactionSuccessful();
                        }
                        finally {
                            database2.endTransaction();
                        }
                    }
                    else {
                        androidx.work.n_2.c().f();
                    }
                    sink.set(null);
                    // The transaction is marked successful only after the future is set, so any
                    // throw before this point leaves it unmarked.
                    db.setTransactionSuccessful();
                }
                catch (final Throwable t) {
                    try {
                        final androidx.work.n_2 errorLogger = androidx.work.n_2.c();
                        final int errorTag = WorkerWrapper.TAG;
                        errorLogger.b(t);
                        sink.setException(t);
                    }
                    catch (final Throwable inner) {
                        // If logging or failing the future throws, the transaction is ended here
                        // and the error rethrown. Otherwise the end call below runs once for both
                        // the success path and the caught-error path.
                        db.endTransaction();
                        throw inner;
                    }
                }
                db.endTransaction();
        }
    }
}
