/*
 * On an ad, runs ADG.access$4600 when adg.n exists and has a positive rotation time, and otherwise
 * ADG.access$2900 with adg.a(); on no ad, it runs the latter only while adg.A is set.
 */
package com.socdm.d.adgeneration;

class ADGClosure5 extends ADGCheckListener {

    ADGClosure5(ADG owner, ADG adg) {
        super(adg);
    }

    @Override
    public void isAd(ADG adg) {
        if (adg.n != null && adg.n.getRotationTime() > 0) {
            ADG.access$4600(adg);
        } else {
            ADG.access$2900(adg, adg.a());
        }
    }

    @Override
    public void noAd(ADG adg) {
        if (adg.A) {
            ADG.access$2900(adg, adg.a());
        }
    }
}
