/*
 * Orders the share targets for ShareManager.getShareTargets, reading priorities from the manager's
 * map on each comparison and labels from the given PackageManager.
 */
package com.renvoza.core.share;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * A comparator to sort a list of {@link android.content.pm.ResolveInfo}.
 *
 * Packages with a priority come first, the higher priority first. The others are sorted
 * by their label.
 */
class ShareTargetComparator implements Comparator<ResolveInfo> {

    private final Collator collator;
    private PackageManager packageManager;
    final ShareManager shareManager;

    public ShareTargetComparator(ShareManager shareManager, PackageManager packageManager) {
        this.shareManager = shareManager;
        this.collator = Collator.getInstance();
        // PRIMARY strength ignores case and accents, so labels that differ only in those, such as
        // "abc" and "ABC", compare equal.
        this.collator.setStrength(Collator.PRIMARY);
        this.packageManager = packageManager;
    }

    @Override
    public int compare(ResolveInfo lhsInfo, ResolveInfo rhsInfo) {
        String lhsPackageName = lhsInfo.activityInfo.packageName;
        String rhsPackageName = rhsInfo.activityInfo.packageName;

        Integer lhsPriority = shareManager.packagePriorities.get(lhsPackageName);
        Integer rhsPriority = shareManager.packagePriorities.get(rhsPackageName);

        if (lhsPriority != null && rhsPriority != null) {
            // Negated to sort in descending order: for priorities 5 and 2, 5.compareTo(2) is
            // positive and the negation is negative, so the priority-5 target comes first.
            return -lhsPriority.compareTo(rhsPriority);
        } else if (lhsPriority != null && rhsPriority == null) {
            // A prioritised target precedes every unprioritised one, whatever its value, including
            // 0.
            return -1;
        } else if (lhsPriority == null && rhsPriority != null) {
            return 1;
        } else {
            CharSequence lhsName = lhsInfo.loadLabel(packageManager);
            // Falls back to the activity class name when the activity has no label.
            if (lhsName == null) {
                lhsName = lhsInfo.activityInfo.name;
            }

            CharSequence rhsName = rhsInfo.loadLabel(packageManager);
            if (rhsName == null) {
                rhsName = rhsInfo.activityInfo.name;
            }

            return collator.compare(lhsName.toString(), rhsName.toString());
        }
    }
}
