/*
 * Configures the application-selection screen. It points at the same applist.txt under the local
 * data path as ApplicationMainController's getListFileName, takes its title from the select menu
 * string and logs under its own class name.
 */
package org.melvolia.bbs.notificationlauncher;

import java.io.File;

import org.melvolia.bbs.util.FilePathUtil;

public class ApplicationSelectController extends _ApplicationSelectController {

    private static final String __TAG__ =
            ApplicationSelectController.class.getSimpleName();

    public ApplicationSelectController(_SelectActivityIF ctrlIF) {
        super(ctrlIF);
    }

    @Override
    protected String getListFileName() {
        return FilePathUtil.getLocalDataPath(mActIF.getActivity()) + File.separator + Const.APPLICATION_LIST_FILE_NAME;
    }

    @Override
    protected int getStringID_AdditionalTitle() {
        return R.string.menu_application_select;
    }

    @Override
    protected String getTAG() {
        return __TAG__;
    }
}
