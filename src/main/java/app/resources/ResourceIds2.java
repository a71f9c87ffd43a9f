/*
 * Publishes integer resource ids as public static fields that other code reads by name. The first
 * part is a long run of fields whose names end in the literal each one holds. The second part
 * copies ids from the generated R.id class under the names the rest of the program uses, and
 * several of those names share one R.id entry. No field is final, so every read is a field load
 * rather than an inlined constant, the first read initializes the class, and none of these fields
 * can serve as a switch case label.
 */
package app.resources;

import com.dorlario.indianrummy.R;

// Resource id constants.
public abstract class ResourceIds2 {
    /**
     * Each numbered field's name ends in the exact literal it holds: resId2131361823 holds
     * 2131361823. Nothing but this convention ties the two together, so an edit to either one must
     * be mirrored in the other. The literals do not read from R, so they keep these values
     * whatever R.id assigns.
     */
    public static int resId2131361823 = 2131361823;

    /**
     * The numbered fields are not listed in value order; here 2131361944 follows 2131361823. Code
     * that needs an ordered range must sort the values itself rather than rely on declaration
     * order.
     */
    public static int resId2131361944 = 2131361944;

    public static int resId2131362033 = 2131362033;

    public static int resId2131362086 = 2131362086;

    public static int resId2131362139 = 2131362139;

    public static int resId2131362221 = 2131362221;

    public static int resId2131362305 = 2131362305;

    public static int resId2131362358 = 2131362358;

    public static int resId2131362462 = 2131362462;

    public static int resId2131362515 = 2131362515;

    public static int resId2131362568 = 2131362568;

    /**
     * Static initializers run in textual order, but every numbered field is assigned a literal, so
     * their order has no effect on the values any field ends up with.
     */
    public static int resId2131364279 = 2131364279;

    public static int resId2131364331 = 2131364331;

    public static int resId2131364383 = 2131364383;

    public static int resId2131364435 = 2131364435;

    public static int resId2131364487 = 2131364487;

    public static int resId2131364543 = 2131364543;

    public static int resId2131362629 = 2131362629;

    public static int resId2131362692 = 2131362692;

    public static int resId2131362750 = 2131362750;

    public static int resId2131362803 = 2131362803;

    public static int resId2131362865 = 2131362865;

    public static int resId2131362917 = 2131362917;

    public static int resId2131362969 = 2131362969;

    public static int resId2131363021 = 2131363021;

    public static int resId2131363073 = 2131363073;

    public static int resId2131363126 = 2131363126;

    public static int resId2131363179 = 2131363179;

    public static int resId2131363239 = 2131363239;

    public static int resId2131363291 = 2131363291;

    public static int resId2131363343 = 2131363343;

    public static int resId2131363396 = 2131363396;

    public static int resId2131363453 = 2131363453;

    public static int resId2131363507 = 2131363507;

    public static int resId2131363678 = 2131363678;

    public static int resId2131363746 = 2131363746;

    public static int resId2131363879 = 2131363879;

    public static int resId2131363942 = 2131363942;

    public static int resId2131364020 = 2131364020;

    public static int resId2131364072 = 2131364072;

    public static int resId2131364124 = 2131364124;

    public static int resId2131364175 = 2131364175;

    public static int resId2131364227 = 2131364227;

    /**
     * Values close to earlier ones recur throughout this run, such as 2131361824 here next to
     * 2131361823 above. Each field is still a separate variable with its own name, and no two
     * numbered fields share a name.
     */
    public static int resId2131361824 = 2131361824;

    public static int resId2131361945 = 2131361945;

    public static int resId2131362034 = 2131362034;

    public static int resId2131362087 = 2131362087;

    public static int resId2131362140 = 2131362140;

    public static int resId2131362224 = 2131362224;

    public static int resId2131362306 = 2131362306;

    public static int resId2131362359 = 2131362359;

    public static int resId2131362463 = 2131362463;

    public static int resId2131362516 = 2131362516;

    public static int resId2131362569 = 2131362569;

    public static int resId2131364280 = 2131364280;

    public static int resId2131364332 = 2131364332;

    public static int resId2131364384 = 2131364384;

    public static int resId2131364436 = 2131364436;

    public static int resId2131364488 = 2131364488;

    public static int resId2131364544 = 2131364544;

    public static int resId2131362633 = 2131362633;

    public static int resId2131362693 = 2131362693;

    public static int resId2131362751 = 2131362751;

    public static int resId2131362804 = 2131362804;

    public static int resId2131362866 = 2131362866;

    public static int resId2131362918 = 2131362918;

    public static int resId2131362970 = 2131362970;

    public static int resId2131363022 = 2131363022;

    public static int resId2131363074 = 2131363074;

    public static int resId2131363127 = 2131363127;

    public static int resId2131363185 = 2131363185;

    public static int resId2131363240 = 2131363240;

    public static int resId2131363292 = 2131363292;

    public static int resId2131363344 = 2131363344;

    public static int resId2131363397 = 2131363397;

    public static int resId2131363454 = 2131363454;

    public static int resId2131363508 = 2131363508;

    public static int resId2131363679 = 2131363679;

    public static int resId2131363747 = 2131363747;

    public static int resId2131363881 = 2131363881;

    public static int resId2131363943 = 2131363943;

    public static int resId2131364021 = 2131364021;

    public static int resId2131364073 = 2131364073;

    public static int resId2131364125 = 2131364125;

    public static int resId2131364176 = 2131364176;

    public static int resId2131364228 = 2131364228;

    /**
     * Because these fields are public and not final, any class can assign to them at runtime, and
     * every later reader then sees the new value. The literal written here is only the value set
     * when the class initializes.
     */
    public static int resId2131361825 = 2131361825;

    public static int resId2131361954 = 2131361954;

    public static int resId2131362035 = 2131362035;

    public static int resId2131362088 = 2131362088;

    public static int resId2131362141 = 2131362141;

    public static int resId2131362225 = 2131362225;

    public static int resId2131362307 = 2131362307;

    public static int resId2131362360 = 2131362360;

    public static int resId2131362464 = 2131362464;

    public static int resId2131362517 = 2131362517;

    public static int resId2131362570 = 2131362570;

    public static int resId2131364281 = 2131364281;

    public static int resId2131364333 = 2131364333;

    public static int resId2131364385 = 2131364385;

    public static int resId2131364437 = 2131364437;

    public static int resId2131364489 = 2131364489;

    public static int resId2131364545 = 2131364545;

    public static int resId2131362634 = 2131362634;

    public static int resId2131362694 = 2131362694;

    public static int resId2131362752 = 2131362752;

    public static int resId2131362805 = 2131362805;

    public static int resId2131362867 = 2131362867;

    public static int resId2131362919 = 2131362919;

    public static int resId2131362971 = 2131362971;

    public static int resId2131363023 = 2131363023;

    public static int resId2131363075 = 2131363075;

    public static int resId2131363128 = 2131363128;

    public static int resId2131363186 = 2131363186;

    public static int resId2131363241 = 2131363241;

    public static int resId2131363293 = 2131363293;

    public static int resId2131363345 = 2131363345;

    public static int resId2131363398 = 2131363398;

    public static int resId2131363455 = 2131363455;

    public static int resId2131363509 = 2131363509;

    public static int resId2131363680 = 2131363680;

    public static int resId2131363748 = 2131363748;

    public static int resId2131363882 = 2131363882;

    public static int resId2131363944 = 2131363944;

    public static int resId2131364022 = 2131364022;

    public static int resId2131364074 = 2131364074;

    public static int resId2131364126 = 2131364126;

    public static int resId2131364177 = 2131364177;

    public static int resId2131364229 = 2131364229;

    public static int resId2131361826 = 2131361826;

    public static int resId2131361972 = 2131361972;

    public static int resId2131362036 = 2131362036;

    public static int resId2131362089 = 2131362089;

    public static int resId2131362142 = 2131362142;

    public static int resId2131362226 = 2131362226;

    public static int resId2131362308 = 2131362308;

    public static int resId2131362361 = 2131362361;

    public static int resId2131362465 = 2131362465;

    public static int resId2131362518 = 2131362518;

    public static int resId2131362571 = 2131362571;

    public static int resId2131364282 = 2131364282;

    public static int resId2131364334 = 2131364334;

    public static int resId2131364386 = 2131364386;

    public static int resId2131364438 = 2131364438;

    public static int resId2131364490 = 2131364490;

    public static int resId2131364546 = 2131364546;

    public static int resId2131362635 = 2131362635;

    public static int resId2131362695 = 2131362695;

    public static int resId2131362753 = 2131362753;

    public static int resId2131362806 = 2131362806;

    public static int resId2131362868 = 2131362868;

    public static int resId2131362920 = 2131362920;

    public static int resId2131362972 = 2131362972;

    public static int resId2131363024 = 2131363024;

    public static int resId2131363076 = 2131363076;

    public static int resId2131363129 = 2131363129;

    public static int resId2131363187 = 2131363187;

    public static int resId2131363242 = 2131363242;

    public static int resId2131363294 = 2131363294;

    public static int resId2131363346 = 2131363346;

    public static int resId2131363399 = 2131363399;

    public static int resId2131363456 = 2131363456;

    public static int resId2131363511 = 2131363511;

    public static int resId2131363681 = 2131363681;

    public static int resId2131363749 = 2131363749;

    public static int resId2131363883 = 2131363883;

    public static int resId2131363945 = 2131363945;

    public static int resId2131364023 = 2131364023;

    public static int resId2131364075 = 2131364075;

    public static int resId2131364127 = 2131364127;

    public static int resId2131364178 = 2131364178;

    public static int resId2131364230 = 2131364230;

    public static int resId2131361827 = 2131361827;

    public static int resId2131361973 = 2131361973;

    public static int resId2131362037 = 2131362037;

    public static int resId2131362090 = 2131362090;

    public static int resId2131362143 = 2131362143;

    public static int resId2131362227 = 2131362227;

    public static int resId2131362309 = 2131362309;

    public static int resId2131362362 = 2131362362;

    public static int resId2131362466 = 2131362466;

    public static int resId2131362519 = 2131362519;

    public static int resId2131362572 = 2131362572;

    public static int resId2131364283 = 2131364283;

    public static int resId2131364335 = 2131364335;

    public static int resId2131364387 = 2131364387;

    public static int resId2131364439 = 2131364439;

    public static int resId2131364491 = 2131364491;

    public static int resId2131364547 = 2131364547;

    public static int resId2131362636 = 2131362636;

    public static int resId2131362696 = 2131362696;

    public static int resId2131362754 = 2131362754;

    public static int resId2131362807 = 2131362807;

    public static int resId2131362869 = 2131362869;

    public static int resId2131362921 = 2131362921;

    public static int resId2131362973 = 2131362973;

    public static int resId2131363025 = 2131363025;

    public static int resId2131363077 = 2131363077;

    public static int resId2131363130 = 2131363130;

    public static int resId2131363188 = 2131363188;

    public static int resId2131363243 = 2131363243;

    public static int resId2131363295 = 2131363295;

    public static int resId2131363347 = 2131363347;

    public static int resId2131363400 = 2131363400;

    public static int resId2131363457 = 2131363457;

    public static int resId2131363512 = 2131363512;

    public static int resId2131363682 = 2131363682;

    public static int resId2131363750 = 2131363750;

    public static int resId2131363884 = 2131363884;

    public static int resId2131363946 = 2131363946;

    public static int resId2131364024 = 2131364024;

    public static int resId2131364076 = 2131364076;

    public static int resId2131364128 = 2131364128;

    public static int resId2131364179 = 2131364179;

    public static int resId2131364231 = 2131364231;

    public static int resId2131361828 = 2131361828;

    /**
     * Reading any field of this class, numbered or named, triggers initialization of the whole
     * class, which also evaluates every R.id reference in the named section below.
     */
    public static int resId2131361974 = 2131361974;

    public static int resId2131362038 = 2131362038;

    public static int resId2131362091 = 2131362091;

    public static int resId2131362144 = 2131362144;

    public static int resId2131362231 = 2131362231;

    public static int resId2131362310 = 2131362310;

    public static int resId2131362363 = 2131362363;

    public static int resId2131362467 = 2131362467;

    public static int resId2131362520 = 2131362520;

    public static int resId2131362573 = 2131362573;

    public static int resId2131364284 = 2131364284;

    public static int resId2131364336 = 2131364336;

    public static int resId2131364388 = 2131364388;

    public static int resId2131364440 = 2131364440;

    public static int resId2131364492 = 2131364492;

    public static int resId2131364548 = 2131364548;

    public static int resId2131362637 = 2131362637;

    public static int resId2131362697 = 2131362697;

    public static int resId2131362755 = 2131362755;

    public static int resId2131362808 = 2131362808;

    public static int resId2131362870 = 2131362870;

    public static int resId2131362922 = 2131362922;

    public static int resId2131362974 = 2131362974;

    public static int resId2131363026 = 2131363026;

    public static int resId2131363078 = 2131363078;

    public static int resId2131363131 = 2131363131;

    public static int resId2131363189 = 2131363189;

    public static int resId2131363244 = 2131363244;

    public static int resId2131363296 = 2131363296;

    public static int resId2131363348 = 2131363348;

    public static int resId2131363401 = 2131363401;

    public static int resId2131363458 = 2131363458;

    public static int resId2131363513 = 2131363513;

    public static int resId2131363683 = 2131363683;

    public static int resId2131363751 = 2131363751;

    public static int resId2131363885 = 2131363885;

    public static int resId2131363947 = 2131363947;

    public static int resId2131364025 = 2131364025;

    public static int resId2131364077 = 2131364077;

    public static int resId2131364129 = 2131364129;

    public static int resId2131364180 = 2131364180;

    public static int resId2131364232 = 2131364232;

    public static int resId2131361829 = 2131361829;

    public static int resId2131361975 = 2131361975;

    public static int resId2131362039 = 2131362039;

    public static int resId2131362092 = 2131362092;

    public static int resId2131362145 = 2131362145;

    public static int resId2131362240 = 2131362240;

    public static int resId2131362311 = 2131362311;

    public static int resId2131362364 = 2131362364;

    public static int resId2131362469 = 2131362469;

    public static int resId2131362521 = 2131362521;

    public static int resId2131362574 = 2131362574;

    public static int resId2131364285 = 2131364285;

    public static int resId2131364337 = 2131364337;

    public static int resId2131364389 = 2131364389;

    public static int resId2131364441 = 2131364441;

    public static int resId2131364493 = 2131364493;

    public static int resId2131364549 = 2131364549;

    public static int resId2131362638 = 2131362638;

    public static int resId2131362698 = 2131362698;

    public static int resId2131362756 = 2131362756;

    public static int resId2131362809 = 2131362809;

    public static int resId2131362871 = 2131362871;

    public static int resId2131362923 = 2131362923;

    public static int resId2131362975 = 2131362975;

    public static int resId2131363027 = 2131363027;

    public static int resId2131363079 = 2131363079;

    public static int resId2131363132 = 2131363132;

    public static int resId2131363190 = 2131363190;

    public static int resId2131363245 = 2131363245;

    public static int resId2131363297 = 2131363297;

    public static int resId2131363349 = 2131363349;

    public static int resId2131363402 = 2131363402;

    public static int resId2131363459 = 2131363459;

    public static int resId2131363514 = 2131363514;

    public static int resId2131363688 = 2131363688;

    public static int resId2131363752 = 2131363752;

    public static int resId2131363886 = 2131363886;

    public static int resId2131363948 = 2131363948;

    public static int resId2131364026 = 2131364026;

    public static int resId2131364078 = 2131364078;

    public static int resId2131364130 = 2131364130;

    public static int resId2131364181 = 2131364181;

    public static int resId2131364233 = 2131364233;

    public static int resId2131361830 = 2131361830;

    public static int resId2131361976 = 2131361976;

    public static int resId2131362040 = 2131362040;

    public static int resId2131362094 = 2131362094;

    public static int resId2131362146 = 2131362146;

    public static int resId2131362259 = 2131362259;

    public static int resId2131362312 = 2131362312;

    public static int resId2131362365 = 2131362365;

    public static int resId2131362470 = 2131362470;

    public static int resId2131362522 = 2131362522;

    public static int resId2131362575 = 2131362575;

    public static int resId2131364286 = 2131364286;

    public static int resId2131364338 = 2131364338;

    public static int resId2131364390 = 2131364390;

    public static int resId2131364442 = 2131364442;

    public static int resId2131364494 = 2131364494;

    public static int resId2131364550 = 2131364550;

    public static int resId2131362639 = 2131362639;

    public static int resId2131362699 = 2131362699;

    public static int resId2131362757 = 2131362757;

    public static int resId2131362810 = 2131362810;

    public static int resId2131362872 = 2131362872;

    public static int resId2131362924 = 2131362924;

    public static int resId2131362976 = 2131362976;

    public static int resId2131363028 = 2131363028;

    public static int resId2131363080 = 2131363080;

    public static int resId2131363133 = 2131363133;

    public static int resId2131363191 = 2131363191;

    public static int resId2131363246 = 2131363246;

    public static int resId2131363298 = 2131363298;

    public static int resId2131363350 = 2131363350;

    public static int resId2131363403 = 2131363403;

    public static int resId2131363460 = 2131363460;

    public static int resId2131363515 = 2131363515;

    public static int resId2131363690 = 2131363690;

    public static int resId2131363753 = 2131363753;

    public static int resId2131363887 = 2131363887;

    public static int resId2131363955 = 2131363955;

    public static int resId2131364027 = 2131364027;

    public static int resId2131364079 = 2131364079;

    public static int resId2131364131 = 2131364131;

    public static int resId2131364182 = 2131364182;

    public static int resId2131364234 = 2131364234;

    public static int resId2131361831 = 2131361831;

    public static int resId2131361977 = 2131361977;

    public static int resId2131362041 = 2131362041;

    public static int resId2131362095 = 2131362095;

    public static int resId2131362147 = 2131362147;

    public static int resId2131362260 = 2131362260;

    public static int resId2131362313 = 2131362313;

    public static int resId2131362366 = 2131362366;

    public static int resId2131362471 = 2131362471;

    public static int resId2131362523 = 2131362523;

    public static int resId2131362576 = 2131362576;

    public static int resId2131364287 = 2131364287;

    public static int resId2131364339 = 2131364339;

    public static int resId2131364391 = 2131364391;

    public static int resId2131364443 = 2131364443;

    public static int resId2131364495 = 2131364495;

    public static int resId2131364551 = 2131364551;

    public static int resId2131362640 = 2131362640;

    public static int resId2131362700 = 2131362700;

    public static int resId2131362758 = 2131362758;

    public static int resId2131362811 = 2131362811;

    public static int resId2131362873 = 2131362873;

    public static int resId2131362925 = 2131362925;

    public static int resId2131362977 = 2131362977;

    public static int resId2131363029 = 2131363029;

    public static int resId2131363081 = 2131363081;

    public static int resId2131363134 = 2131363134;

    public static int resId2131363192 = 2131363192;

    public static int resId2131363247 = 2131363247;

    public static int resId2131363299 = 2131363299;

    public static int resId2131363351 = 2131363351;

    public static int resId2131363404 = 2131363404;

    public static int resId2131363461 = 2131363461;

    public static int resId2131363516 = 2131363516;

    public static int resId2131363691 = 2131363691;

    public static int resId2131363754 = 2131363754;

    public static int resId2131363888 = 2131363888;

    public static int resId2131363960 = 2131363960;

    public static int resId2131364028 = 2131364028;

    public static int resId2131364080 = 2131364080;

    public static int resId2131364132 = 2131364132;

    public static int resId2131364183 = 2131364183;

    public static int resId2131364235 = 2131364235;

    public static int resId2131361833 = 2131361833;

    public static int resId2131361978 = 2131361978;

    public static int resId2131362042 = 2131362042;

    public static int resId2131362096 = 2131362096;

    public static int resId2131362148 = 2131362148;

    public static int resId2131362261 = 2131362261;

    public static int resId2131362314 = 2131362314;

    public static int resId2131362367 = 2131362367;

    public static int resId2131362472 = 2131362472;

    public static int resId2131362524 = 2131362524;

    public static int resId2131362578 = 2131362578;

    public static int resId2131364288 = 2131364288;

    public static int resId2131364340 = 2131364340;

    public static int resId2131364392 = 2131364392;

    public static int resId2131364444 = 2131364444;

    public static int resId2131364496 = 2131364496;

    public static int resId2131364552 = 2131364552;

    public static int resId2131362641 = 2131362641;

    public static int resId2131362701 = 2131362701;

    public static int resId2131362759 = 2131362759;

    public static int resId2131362812 = 2131362812;

    public static int resId2131362874 = 2131362874;

    public static int resId2131362926 = 2131362926;

    public static int resId2131362978 = 2131362978;

    public static int resId2131363030 = 2131363030;

    public static int resId2131363082 = 2131363082;

    public static int resId2131363135 = 2131363135;

    public static int resId2131363193 = 2131363193;

    public static int resId2131363248 = 2131363248;

    public static int resId2131363300 = 2131363300;

    public static int resId2131363352 = 2131363352;

    public static int resId2131363405 = 2131363405;

    public static int resId2131363462 = 2131363462;

    public static int resId2131363517 = 2131363517;

    public static int resId2131363692 = 2131363692;

    public static int resId2131363755 = 2131363755;

    public static int resId2131363889 = 2131363889;

    public static int resId2131363961 = 2131363961;

    public static int resId2131364029 = 2131364029;

    public static int resId2131364081 = 2131364081;

    public static int resId2131364133 = 2131364133;

    public static int resId2131364184 = 2131364184;

    public static int resId2131364236 = 2131364236;

    public static int resId2131361842 = 2131361842;

    public static int resId2131361979 = 2131361979;

    public static int resId2131362043 = 2131362043;

    public static int resId2131362097 = 2131362097;

    public static int resId2131362149 = 2131362149;

    public static int resId2131362262 = 2131362262;

    public static int resId2131362315 = 2131362315;

    public static int resId2131362368 = 2131362368;

    public static int resId2131362473 = 2131362473;

    public static int resId2131362525 = 2131362525;

    public static int resId2131362579 = 2131362579;

    public static int resId2131364289 = 2131364289;

    public static int resId2131364341 = 2131364341;

    public static int resId2131364393 = 2131364393;

    public static int resId2131364445 = 2131364445;

    public static int resId2131364497 = 2131364497;

    public static int resId2131364553 = 2131364553;

    public static int resId2131362642 = 2131362642;

    public static int resId2131362702 = 2131362702;

    public static int resId2131362760 = 2131362760;

    public static int resId2131362813 = 2131362813;

    public static int resId2131362875 = 2131362875;

    public static int resId2131362927 = 2131362927;

    public static int resId2131362979 = 2131362979;

    public static int resId2131363031 = 2131363031;

    public static int resId2131363083 = 2131363083;

    public static int resId2131363136 = 2131363136;

    public static int resId2131363194 = 2131363194;

    public static int resId2131363249 = 2131363249;

    public static int resId2131363301 = 2131363301;

    public static int resId2131363353 = 2131363353;

    public static int resId2131363406 = 2131363406;

    public static int resId2131363463 = 2131363463;

    public static int resId2131363518 = 2131363518;

    public static int resId2131363693 = 2131363693;

    public static int resId2131363756 = 2131363756;

    public static int resId2131363890 = 2131363890;

    public static int resId2131363962 = 2131363962;

    public static int resId2131364030 = 2131364030;

    public static int resId2131364082 = 2131364082;

    public static int resId2131364134 = 2131364134;

    public static int resId2131364185 = 2131364185;

    public static int resId2131364237 = 2131364237;

    public static int resId2131361843 = 2131361843;

    public static int resId2131361980 = 2131361980;

    public static int resId2131362044 = 2131362044;

    public static int resId2131362098 = 2131362098;

    public static int resId2131362150 = 2131362150;

    public static int resId2131362263 = 2131362263;

    public static int resId2131362316 = 2131362316;

    public static int resId2131362369 = 2131362369;

    public static int resId2131362474 = 2131362474;

    public static int resId2131362526 = 2131362526;

    public static int resId2131362580 = 2131362580;

    public static int resId2131364290 = 2131364290;

    public static int resId2131364342 = 2131364342;

    public static int resId2131364394 = 2131364394;

    public static int resId2131364446 = 2131364446;

    public static int resId2131364498 = 2131364498;

    public static int resId2131364554 = 2131364554;

    public static int resId2131362643 = 2131362643;

    public static int resId2131362703 = 2131362703;

    public static int resId2131362761 = 2131362761;

    public static int resId2131362814 = 2131362814;

    public static int resId2131362876 = 2131362876;

    public static int resId2131362928 = 2131362928;

    public static int resId2131362980 = 2131362980;

    public static int resId2131363032 = 2131363032;

    public static int resId2131363084 = 2131363084;

    public static int resId2131363137 = 2131363137;

    public static int resId2131363195 = 2131363195;

    public static int resId2131363250 = 2131363250;

    public static int resId2131363302 = 2131363302;

    public static int resId2131363354 = 2131363354;

    public static int resId2131363407 = 2131363407;

    public static int resId2131363464 = 2131363464;

    public static int resId2131363519 = 2131363519;

    public static int resId2131363696 = 2131363696;

    public static int resId2131363757 = 2131363757;

    public static int resId2131363891 = 2131363891;

    public static int resId2131363963 = 2131363963;

    public static int resId2131364031 = 2131364031;

    public static int resId2131364083 = 2131364083;

    public static int resId2131364135 = 2131364135;

    public static int resId2131364186 = 2131364186;

    public static int resId2131364238 = 2131364238;

    /**
     * Every literal in this run fits comfortably in a Java int. The largest, 2131364586, is below
     * Integer.MAX_VALUE of 2147483647 by 16119005, so no declaration overflows or needs a long
     * suffix.
     */
    public static int resId2131361844 = 2131361844;

    public static int resId2131361981 = 2131361981;

    public static int resId2131362045 = 2131362045;

    public static int resId2131362099 = 2131362099;

    public static int resId2131362152 = 2131362152;

    public static int resId2131362264 = 2131362264;

    public static int resId2131362317 = 2131362317;

    public static int resId2131362370 = 2131362370;

    public static int resId2131362475 = 2131362475;

    public static int resId2131362527 = 2131362527;

    public static int resId2131362581 = 2131362581;

    public static int resId2131364291 = 2131364291;

    public static int resId2131364343 = 2131364343;

    public static int resId2131364395 = 2131364395;

    public static int resId2131364447 = 2131364447;

    public static int resId2131364499 = 2131364499;

    public static int resId2131364555 = 2131364555;

    public static int resId2131362644 = 2131362644;

    public static int resId2131362704 = 2131362704;

    public static int resId2131362762 = 2131362762;

    public static int resId2131362815 = 2131362815;

    public static int resId2131362877 = 2131362877;

    public static int resId2131362929 = 2131362929;

    public static int resId2131362981 = 2131362981;

    public static int resId2131363033 = 2131363033;

    public static int resId2131363085 = 2131363085;

    public static int resId2131363138 = 2131363138;

    public static int resId2131363196 = 2131363196;

    public static int resId2131363251 = 2131363251;

    public static int resId2131363303 = 2131363303;

    public static int resId2131363355 = 2131363355;

    public static int resId2131363408 = 2131363408;

    public static int resId2131363465 = 2131363465;

    public static int resId2131363520 = 2131363520;

    public static int resId2131363698 = 2131363698;

    public static int resId2131363758 = 2131363758;

    public static int resId2131363892 = 2131363892;

    public static int resId2131363964 = 2131363964;

    public static int resId2131364032 = 2131364032;

    public static int resId2131364084 = 2131364084;

    public static int resId2131364136 = 2131364136;

    public static int resId2131364187 = 2131364187;

    public static int resId2131364239 = 2131364239;

    public static int resId2131361845 = 2131361845;

    public static int resId2131361982 = 2131361982;

    public static int resId2131362046 = 2131362046;

    public static int resId2131362100 = 2131362100;

    public static int resId2131362158 = 2131362158;

    public static int resId2131362265 = 2131362265;

    public static int resId2131362318 = 2131362318;

    public static int resId2131362371 = 2131362371;

    public static int resId2131362476 = 2131362476;

    public static int resId2131362528 = 2131362528;

    public static int resId2131362582 = 2131362582;

    public static int resId2131364292 = 2131364292;

    public static int resId2131364344 = 2131364344;

    public static int resId2131364396 = 2131364396;

    public static int resId2131364448 = 2131364448;

    public static int resId2131364500 = 2131364500;

    public static int resId2131364556 = 2131364556;

    public static int resId2131362645 = 2131362645;

    public static int resId2131362705 = 2131362705;

    public static int resId2131362763 = 2131362763;

    public static int resId2131362816 = 2131362816;

    public static int resId2131362878 = 2131362878;

    public static int resId2131362930 = 2131362930;

    public static int resId2131362982 = 2131362982;

    public static int resId2131363034 = 2131363034;

    public static int resId2131363086 = 2131363086;

    public static int resId2131363139 = 2131363139;

    public static int resId2131363197 = 2131363197;

    public static int resId2131363252 = 2131363252;

    public static int resId2131363304 = 2131363304;

    public static int resId2131363356 = 2131363356;

    public static int resId2131363409 = 2131363409;

    public static int resId2131363466 = 2131363466;

    public static int resId2131363521 = 2131363521;

    public static int resId2131363699 = 2131363699;

    public static int resId2131363759 = 2131363759;

    public static int resId2131363893 = 2131363893;

    public static int resId2131363965 = 2131363965;

    public static int resId2131364033 = 2131364033;

    public static int resId2131364085 = 2131364085;

    public static int resId2131364137 = 2131364137;

    public static int resId2131364188 = 2131364188;

    public static int resId2131364240 = 2131364240;

    public static int resId2131361846 = 2131361846;

    public static int resId2131361983 = 2131361983;

    public static int resId2131362047 = 2131362047;

    public static int resId2131362101 = 2131362101;

    public static int resId2131362159 = 2131362159;

    public static int resId2131362266 = 2131362266;

    public static int resId2131362319 = 2131362319;

    public static int resId2131362372 = 2131362372;

    public static int resId2131362477 = 2131362477;

    public static int resId2131362529 = 2131362529;

    public static int resId2131362583 = 2131362583;

    public static int resId2131364293 = 2131364293;

    public static int resId2131364345 = 2131364345;

    public static int resId2131364397 = 2131364397;

    public static int resId2131364449 = 2131364449;

    public static int resId2131364501 = 2131364501;

    public static int resId2131364557 = 2131364557;

    public static int resId2131362646 = 2131362646;

    public static int resId2131362706 = 2131362706;

    public static int resId2131362764 = 2131362764;

    public static int resId2131362817 = 2131362817;

    public static int resId2131362879 = 2131362879;

    public static int resId2131362931 = 2131362931;

    public static int resId2131362983 = 2131362983;

    public static int resId2131363035 = 2131363035;

    public static int resId2131363088 = 2131363088;

    public static int resId2131363140 = 2131363140;

    public static int resId2131363198 = 2131363198;

    public static int resId2131363253 = 2131363253;

    public static int resId2131363305 = 2131363305;

    public static int resId2131363357 = 2131363357;

    public static int resId2131363410 = 2131363410;

    public static int resId2131363468 = 2131363468;

    public static int resId2131363523 = 2131363523;

    public static int resId2131363700 = 2131363700;

    public static int resId2131363760 = 2131363760;

    public static int resId2131363894 = 2131363894;

    public static int resId2131363966 = 2131363966;

    public static int resId2131364034 = 2131364034;

    public static int resId2131364086 = 2131364086;

    public static int resId2131364138 = 2131364138;

    public static int resId2131364189 = 2131364189;

    public static int resId2131364241 = 2131364241;

    public static int resId2131361847 = 2131361847;

    public static int resId2131361984 = 2131361984;

    public static int resId2131362048 = 2131362048;

    public static int resId2131362102 = 2131362102;

    public static int resId2131362160 = 2131362160;

    public static int resId2131362267 = 2131362267;

    public static int resId2131362320 = 2131362320;

    public static int resId2131362373 = 2131362373;

    public static int resId2131362478 = 2131362478;

    public static int resId2131362530 = 2131362530;

    public static int resId2131362584 = 2131362584;

    public static int resId2131364294 = 2131364294;

    public static int resId2131364346 = 2131364346;

    public static int resId2131364398 = 2131364398;

    public static int resId2131364450 = 2131364450;

    public static int resId2131364502 = 2131364502;

    public static int resId2131364558 = 2131364558;

    public static int resId2131362647 = 2131362647;

    public static int resId2131362707 = 2131362707;

    public static int resId2131362765 = 2131362765;

    public static int resId2131362818 = 2131362818;

    public static int resId2131362880 = 2131362880;

    public static int resId2131362932 = 2131362932;

    public static int resId2131362984 = 2131362984;

    public static int resId2131363036 = 2131363036;

    public static int resId2131363089 = 2131363089;

    public static int resId2131363141 = 2131363141;

    public static int resId2131363199 = 2131363199;

    public static int resId2131363254 = 2131363254;

    public static int resId2131363306 = 2131363306;

    public static int resId2131363358 = 2131363358;

    public static int resId2131363411 = 2131363411;

    public static int resId2131363469 = 2131363469;

    public static int resId2131363524 = 2131363524;

    public static int resId2131363701 = 2131363701;

    public static int resId2131363761 = 2131363761;

    public static int resId2131363895 = 2131363895;

    public static int resId2131363967 = 2131363967;

    public static int resId2131364035 = 2131364035;

    public static int resId2131364087 = 2131364087;

    public static int resId2131364139 = 2131364139;

    public static int resId2131364190 = 2131364190;

    public static int resId2131364242 = 2131364242;

    public static int resId2131361848 = 2131361848;

    public static int resId2131361986 = 2131361986;

    public static int resId2131362049 = 2131362049;

    public static int resId2131362103 = 2131362103;

    public static int resId2131362161 = 2131362161;

    public static int resId2131362268 = 2131362268;

    public static int resId2131362321 = 2131362321;

    public static int resId2131362374 = 2131362374;

    public static int resId2131362479 = 2131362479;

    public static int resId2131362531 = 2131362531;

    public static int resId2131362585 = 2131362585;

    public static int resId2131364295 = 2131364295;

    public static int resId2131364347 = 2131364347;

    public static int resId2131364399 = 2131364399;

    public static int resId2131364451 = 2131364451;

    public static int resId2131364503 = 2131364503;

    public static int resId2131364559 = 2131364559;

    public static int resId2131362648 = 2131362648;

    public static int resId2131362708 = 2131362708;

    public static int resId2131362766 = 2131362766;

    public static int resId2131362819 = 2131362819;

    public static int resId2131362881 = 2131362881;

    public static int resId2131362933 = 2131362933;

    public static int resId2131362985 = 2131362985;

    public static int resId2131363037 = 2131363037;

    public static int resId2131363090 = 2131363090;

    public static int resId2131363142 = 2131363142;

    public static int resId2131363200 = 2131363200;

    public static int resId2131363255 = 2131363255;

    public static int resId2131363307 = 2131363307;

    public static int resId2131363359 = 2131363359;

    public static int resId2131363412 = 2131363412;

    public static int resId2131363470 = 2131363470;

    public static int resId2131363525 = 2131363525;

    public static int resId2131363703 = 2131363703;

    public static int resId2131363762 = 2131363762;

    public static int resId2131363896 = 2131363896;

    public static int resId2131363968 = 2131363968;

    public static int resId2131364036 = 2131364036;

    public static int resId2131364088 = 2131364088;

    public static int resId2131364140 = 2131364140;

    public static int resId2131364191 = 2131364191;

    public static int resId2131364243 = 2131364243;

    public static int resId2131361849 = 2131361849;

    public static int resId2131361987 = 2131361987;

    public static int resId2131362050 = 2131362050;

    public static int resId2131362104 = 2131362104;

    public static int resId2131362167 = 2131362167;

    public static int resId2131362269 = 2131362269;

    public static int resId2131362322 = 2131362322;

    public static int resId2131362375 = 2131362375;

    public static int resId2131362480 = 2131362480;

    public static int resId2131362532 = 2131362532;

    public static int resId2131362586 = 2131362586;

    public static int resId2131364296 = 2131364296;

    public static int resId2131364348 = 2131364348;

    public static int resId2131364400 = 2131364400;

    public static int resId2131364452 = 2131364452;

    public static int resId2131364504 = 2131364504;

    public static int resId2131364560 = 2131364560;

    public static int resId2131362649 = 2131362649;

    public static int resId2131362715 = 2131362715;

    public static int resId2131362767 = 2131362767;

    public static int resId2131362821 = 2131362821;

    public static int resId2131362882 = 2131362882;

    public static int resId2131362934 = 2131362934;

    public static int resId2131362986 = 2131362986;

    public static int resId2131363038 = 2131363038;

    public static int resId2131363091 = 2131363091;

    public static int resId2131363143 = 2131363143;

    public static int resId2131363201 = 2131363201;

    public static int resId2131363256 = 2131363256;

    public static int resId2131363308 = 2131363308;

    public static int resId2131363360 = 2131363360;

    public static int resId2131363413 = 2131363413;

    public static int resId2131363471 = 2131363471;

    public static int resId2131363526 = 2131363526;

    public static int resId2131363704 = 2131363704;

    public static int resId2131363763 = 2131363763;

    public static int resId2131363897 = 2131363897;

    public static int resId2131363969 = 2131363969;

    public static int resId2131364037 = 2131364037;

    public static int resId2131364089 = 2131364089;

    public static int resId2131364141 = 2131364141;

    public static int resId2131364192 = 2131364192;

    public static int resId2131364244 = 2131364244;

    public static int resId2131361850 = 2131361850;

    public static int resId2131361988 = 2131361988;

    public static int resId2131362051 = 2131362051;

    public static int resId2131362105 = 2131362105;

    public static int resId2131362168 = 2131362168;

    public static int resId2131362270 = 2131362270;

    public static int resId2131362323 = 2131362323;

    public static int resId2131362376 = 2131362376;

    public static int resId2131362481 = 2131362481;

    public static int resId2131362533 = 2131362533;

    public static int resId2131362587 = 2131362587;

    public static int resId2131364297 = 2131364297;

    public static int resId2131364349 = 2131364349;

    public static int resId2131364401 = 2131364401;

    public static int resId2131364453 = 2131364453;

    public static int resId2131364505 = 2131364505;

    public static int resId2131364561 = 2131364561;

    public static int resId2131362650 = 2131362650;

    public static int resId2131362716 = 2131362716;

    public static int resId2131362768 = 2131362768;

    public static int resId2131362822 = 2131362822;

    public static int resId2131362883 = 2131362883;

    public static int resId2131362935 = 2131362935;

    public static int resId2131362987 = 2131362987;

    public static int resId2131363039 = 2131363039;

    public static int resId2131363092 = 2131363092;

    public static int resId2131363144 = 2131363144;

    public static int resId2131363202 = 2131363202;

    public static int resId2131363257 = 2131363257;

    public static int resId2131363309 = 2131363309;

    public static int resId2131363361 = 2131363361;

    public static int resId2131363414 = 2131363414;

    public static int resId2131363472 = 2131363472;

    public static int resId2131363527 = 2131363527;

    public static int resId2131363705 = 2131363705;

    public static int resId2131363765 = 2131363765;

    public static int resId2131363898 = 2131363898;

    public static int resId2131363970 = 2131363970;

    public static int resId2131364038 = 2131364038;

    public static int resId2131364090 = 2131364090;

    public static int resId2131364142 = 2131364142;

    public static int resId2131364193 = 2131364193;

    public static int resId2131364245 = 2131364245;

    public static int resId2131361851 = 2131361851;

    public static int resId2131361989 = 2131361989;

    public static int resId2131362052 = 2131362052;

    public static int resId2131362106 = 2131362106;

    public static int resId2131362169 = 2131362169;

    public static int resId2131362272 = 2131362272;

    public static int resId2131362324 = 2131362324;

    public static int resId2131362377 = 2131362377;

    public static int resId2131362482 = 2131362482;

    public static int resId2131362534 = 2131362534;

    public static int resId2131362588 = 2131362588;

    public static int resId2131364298 = 2131364298;

    public static int resId2131364350 = 2131364350;

    public static int resId2131364402 = 2131364402;

    public static int resId2131364454 = 2131364454;

    public static int resId2131364506 = 2131364506;

    public static int resId2131364562 = 2131364562;

    public static int resId2131362651 = 2131362651;

    public static int resId2131362717 = 2131362717;

    public static int resId2131362769 = 2131362769;

    public static int resId2131362823 = 2131362823;

    public static int resId2131362884 = 2131362884;

    public static int resId2131362936 = 2131362936;

    public static int resId2131362988 = 2131362988;

    public static int resId2131363040 = 2131363040;

    public static int resId2131363093 = 2131363093;

    public static int resId2131363145 = 2131363145;

    public static int resId2131363203 = 2131363203;

    public static int resId2131363258 = 2131363258;

    public static int resId2131363310 = 2131363310;

    public static int resId2131363362 = 2131363362;

    public static int resId2131363415 = 2131363415;

    public static int resId2131363473 = 2131363473;

    public static int resId2131363528 = 2131363528;

    public static int resId2131363706 = 2131363706;

    public static int resId2131363766 = 2131363766;

    public static int resId2131363899 = 2131363899;

    public static int resId2131363971 = 2131363971;

    public static int resId2131364039 = 2131364039;

    public static int resId2131364091 = 2131364091;

    public static int resId2131364143 = 2131364143;

    public static int resId2131364194 = 2131364194;

    public static int resId2131364246 = 2131364246;

    public static int resId2131361852 = 2131361852;

    public static int resId2131361990 = 2131361990;

    public static int resId2131362053 = 2131362053;

    public static int resId2131362107 = 2131362107;

    public static int resId2131362170 = 2131362170;

    public static int resId2131362273 = 2131362273;

    public static int resId2131362325 = 2131362325;

    public static int resId2131362378 = 2131362378;

    public static int resId2131362483 = 2131362483;

    public static int resId2131362535 = 2131362535;

    public static int resId2131362589 = 2131362589;

    public static int resId2131364299 = 2131364299;

    public static int resId2131364351 = 2131364351;

    public static int resId2131364403 = 2131364403;

    public static int resId2131364455 = 2131364455;

    public static int resId2131364507 = 2131364507;

    public static int resId2131364563 = 2131364563;

    public static int resId2131362652 = 2131362652;

    public static int resId2131362718 = 2131362718;

    public static int resId2131362770 = 2131362770;

    public static int resId2131362824 = 2131362824;

    public static int resId2131362885 = 2131362885;

    public static int resId2131362937 = 2131362937;

    public static int resId2131362989 = 2131362989;

    public static int resId2131363041 = 2131363041;

    public static int resId2131363094 = 2131363094;

    public static int resId2131363146 = 2131363146;

    public static int resId2131363204 = 2131363204;

    public static int resId2131363259 = 2131363259;

    public static int resId2131363311 = 2131363311;

    public static int resId2131363363 = 2131363363;

    public static int resId2131363416 = 2131363416;

    public static int resId2131363474 = 2131363474;

    public static int resId2131363529 = 2131363529;

    public static int resId2131363707 = 2131363707;

    public static int resId2131363767 = 2131363767;

    public static int resId2131363900 = 2131363900;

    public static int resId2131363972 = 2131363972;

    public static int resId2131364040 = 2131364040;

    public static int resId2131364092 = 2131364092;

    public static int resId2131364144 = 2131364144;

    public static int resId2131364195 = 2131364195;

    public static int resId2131364247 = 2131364247;

    public static int resId2131361853 = 2131361853;

    public static int resId2131361991 = 2131361991;

    public static int resId2131362054 = 2131362054;

    public static int resId2131362108 = 2131362108;

    public static int resId2131362171 = 2131362171;

    public static int resId2131362274 = 2131362274;

    public static int resId2131362326 = 2131362326;

    public static int resId2131362379 = 2131362379;

    public static int resId2131362484 = 2131362484;

    public static int resId2131362536 = 2131362536;

    public static int resId2131362590 = 2131362590;

    public static int resId2131364300 = 2131364300;

    public static int resId2131364352 = 2131364352;

    public static int resId2131364404 = 2131364404;

    public static int resId2131364456 = 2131364456;

    public static int resId2131364508 = 2131364508;

    public static int resId2131364564 = 2131364564;

    public static int resId2131362653 = 2131362653;

    public static int resId2131362719 = 2131362719;

    public static int resId2131362771 = 2131362771;

    public static int resId2131362825 = 2131362825;

    public static int resId2131362886 = 2131362886;

    public static int resId2131362938 = 2131362938;

    public static int resId2131362990 = 2131362990;

    public static int resId2131363042 = 2131363042;

    public static int resId2131363095 = 2131363095;

    public static int resId2131363147 = 2131363147;

    public static int resId2131363205 = 2131363205;

    public static int resId2131363260 = 2131363260;

    public static int resId2131363312 = 2131363312;

    public static int resId2131363364 = 2131363364;

    public static int resId2131363417 = 2131363417;

    public static int resId2131363475 = 2131363475;

    public static int resId2131363530 = 2131363530;

    public static int resId2131363708 = 2131363708;

    public static int resId2131363768 = 2131363768;

    public static int resId2131363901 = 2131363901;

    public static int resId2131363973 = 2131363973;

    public static int resId2131364041 = 2131364041;

    public static int resId2131364093 = 2131364093;

    public static int resId2131364145 = 2131364145;

    public static int resId2131364196 = 2131364196;

    public static int resId2131364248 = 2131364248;

    public static int resId2131361854 = 2131361854;

    public static int resId2131361993 = 2131361993;

    public static int resId2131362055 = 2131362055;

    public static int resId2131362109 = 2131362109;

    public static int resId2131362172 = 2131362172;

    public static int resId2131362275 = 2131362275;

    public static int resId2131362327 = 2131362327;

    public static int resId2131362380 = 2131362380;

    public static int resId2131362485 = 2131362485;

    public static int resId2131362537 = 2131362537;

    public static int resId2131362591 = 2131362591;

    public static int resId2131364301 = 2131364301;

    public static int resId2131364353 = 2131364353;

    public static int resId2131364405 = 2131364405;

    public static int resId2131364457 = 2131364457;

    public static int resId2131364509 = 2131364509;

    public static int resId2131364565 = 2131364565;

    public static int resId2131362654 = 2131362654;

    public static int resId2131362720 = 2131362720;

    public static int resId2131362772 = 2131362772;

    public static int resId2131362826 = 2131362826;

    public static int resId2131362887 = 2131362887;

    public static int resId2131362939 = 2131362939;

    public static int resId2131362991 = 2131362991;

    public static int resId2131363043 = 2131363043;

    public static int resId2131363096 = 2131363096;

    public static int resId2131363148 = 2131363148;

    public static int resId2131363206 = 2131363206;

    public static int resId2131363261 = 2131363261;

    public static int resId2131363313 = 2131363313;

    public static int resId2131363365 = 2131363365;

    public static int resId2131363418 = 2131363418;

    public static int resId2131363476 = 2131363476;

    public static int resId2131363531 = 2131363531;

    public static int resId2131363709 = 2131363709;

    public static int resId2131363771 = 2131363771;

    public static int resId2131363902 = 2131363902;

    public static int resId2131363974 = 2131363974;

    public static int resId2131364042 = 2131364042;

    public static int resId2131364094 = 2131364094;

    public static int resId2131364146 = 2131364146;

    public static int resId2131364197 = 2131364197;

    public static int resId2131364249 = 2131364249;

    public static int resId2131361855 = 2131361855;

    public static int resId2131361994 = 2131361994;

    public static int resId2131362056 = 2131362056;

    public static int resId2131362110 = 2131362110;

    public static int resId2131362173 = 2131362173;

    public static int resId2131362276 = 2131362276;

    public static int resId2131362328 = 2131362328;

    public static int resId2131362381 = 2131362381;

    public static int resId2131362486 = 2131362486;

    public static int resId2131362538 = 2131362538;

    public static int resId2131362592 = 2131362592;

    public static int resId2131364302 = 2131364302;

    public static int resId2131364354 = 2131364354;

    public static int resId2131364406 = 2131364406;

    public static int resId2131364458 = 2131364458;

    public static int resId2131364510 = 2131364510;

    public static int resId2131364566 = 2131364566;

    public static int resId2131362655 = 2131362655;

    public static int resId2131362721 = 2131362721;

    public static int resId2131362773 = 2131362773;

    public static int resId2131362827 = 2131362827;

    public static int resId2131362888 = 2131362888;

    public static int resId2131362940 = 2131362940;

    public static int resId2131362992 = 2131362992;

    public static int resId2131363044 = 2131363044;

    public static int resId2131363097 = 2131363097;

    public static int resId2131363149 = 2131363149;

    public static int resId2131363207 = 2131363207;

    public static int resId2131363262 = 2131363262;

    public static int resId2131363314 = 2131363314;

    public static int resId2131363366 = 2131363366;

    public static int resId2131363419 = 2131363419;

    public static int resId2131363477 = 2131363477;

    public static int resId2131363532 = 2131363532;

    public static int resId2131363710 = 2131363710;

    public static int resId2131363772 = 2131363772;

    public static int resId2131363903 = 2131363903;

    public static int resId2131363975 = 2131363975;

    public static int resId2131364043 = 2131364043;

    public static int resId2131364095 = 2131364095;

    public static int resId2131364147 = 2131364147;

    public static int resId2131364198 = 2131364198;

    public static int resId2131364250 = 2131364250;

    public static int resId2131361856 = 2131361856;

    public static int resId2131361995 = 2131361995;

    public static int resId2131362057 = 2131362057;

    public static int resId2131362111 = 2131362111;

    public static int resId2131362174 = 2131362174;

    public static int resId2131362277 = 2131362277;

    public static int resId2131362329 = 2131362329;

    public static int resId2131362382 = 2131362382;

    public static int resId2131362487 = 2131362487;

    public static int resId2131362539 = 2131362539;

    public static int resId2131362593 = 2131362593;

    public static int resId2131364303 = 2131364303;

    public static int resId2131364355 = 2131364355;

    public static int resId2131364407 = 2131364407;

    public static int resId2131364459 = 2131364459;

    public static int resId2131364511 = 2131364511;

    public static int resId2131364567 = 2131364567;

    public static int resId2131362656 = 2131362656;

    public static int resId2131362722 = 2131362722;

    public static int resId2131362774 = 2131362774;

    public static int resId2131362828 = 2131362828;

    public static int resId2131362889 = 2131362889;

    public static int resId2131362941 = 2131362941;

    public static int resId2131362993 = 2131362993;

    public static int resId2131363045 = 2131363045;

    public static int resId2131363098 = 2131363098;

    public static int resId2131363150 = 2131363150;

    public static int resId2131363208 = 2131363208;

    public static int resId2131363263 = 2131363263;

    public static int resId2131363315 = 2131363315;

    public static int resId2131363367 = 2131363367;

    public static int resId2131363420 = 2131363420;

    public static int resId2131363478 = 2131363478;

    public static int resId2131363533 = 2131363533;

    public static int resId2131363711 = 2131363711;

    public static int resId2131363773 = 2131363773;

    public static int resId2131363904 = 2131363904;

    public static int resId2131363976 = 2131363976;

    public static int resId2131364044 = 2131364044;

    public static int resId2131364096 = 2131364096;

    public static int resId2131364148 = 2131364148;

    public static int resId2131364199 = 2131364199;

    public static int resId2131364251 = 2131364251;

    public static int resId2131361857 = 2131361857;

    public static int resId2131361996 = 2131361996;

    public static int resId2131362058 = 2131362058;

    public static int resId2131362112 = 2131362112;

    public static int resId2131362175 = 2131362175;

    public static int resId2131362278 = 2131362278;

    public static int resId2131362330 = 2131362330;

    public static int resId2131362383 = 2131362383;

    public static int resId2131362488 = 2131362488;

    public static int resId2131362540 = 2131362540;

    public static int resId2131362594 = 2131362594;

    public static int resId2131364304 = 2131364304;

    public static int resId2131364356 = 2131364356;

    public static int resId2131364408 = 2131364408;

    public static int resId2131364460 = 2131364460;

    public static int resId2131364512 = 2131364512;

    public static int resId2131364568 = 2131364568;

    public static int resId2131362657 = 2131362657;

    public static int resId2131362723 = 2131362723;

    public static int resId2131362775 = 2131362775;

    public static int resId2131362829 = 2131362829;

    public static int resId2131362890 = 2131362890;

    public static int resId2131362942 = 2131362942;

    public static int resId2131362994 = 2131362994;

    public static int resId2131363046 = 2131363046;

    public static int resId2131363099 = 2131363099;

    public static int resId2131363151 = 2131363151;

    public static int resId2131363209 = 2131363209;

    public static int resId2131363264 = 2131363264;

    public static int resId2131363316 = 2131363316;

    public static int resId2131363369 = 2131363369;

    public static int resId2131363421 = 2131363421;

    public static int resId2131363479 = 2131363479;

    public static int resId2131363535 = 2131363535;

    public static int resId2131363712 = 2131363712;

    public static int resId2131363774 = 2131363774;

    public static int resId2131363908 = 2131363908;

    public static int resId2131363977 = 2131363977;

    public static int resId2131364045 = 2131364045;

    public static int resId2131364097 = 2131364097;

    public static int resId2131364149 = 2131364149;

    public static int resId2131364200 = 2131364200;

    public static int resId2131364252 = 2131364252;

    /**
     * 2131361796 is the smallest literal among the numbered fields. Every other numbered value is
     * greater than it, up to the 2131364586 declared further down.
     */
    public static int resId2131361796 = 2131361796;

    public static int resId2131361858 = 2131361858;

    public static int resId2131361997 = 2131361997;

    public static int resId2131362059 = 2131362059;

    public static int resId2131362113 = 2131362113;

    public static int resId2131362176 = 2131362176;

    public static int resId2131362279 = 2131362279;

    public static int resId2131362331 = 2131362331;

    public static int resId2131362384 = 2131362384;

    public static int resId2131362489 = 2131362489;

    public static int resId2131362541 = 2131362541;

    public static int resId2131364253 = 2131364253;

    public static int resId2131364305 = 2131364305;

    public static int resId2131364357 = 2131364357;

    public static int resId2131364409 = 2131364409;

    public static int resId2131364461 = 2131364461;

    public static int resId2131364513 = 2131364513;

    public static int resId2131364569 = 2131364569;

    public static int resId2131362595 = 2131362595;

    public static int resId2131362658 = 2131362658;

    public static int resId2131362724 = 2131362724;

    public static int resId2131362777 = 2131362777;

    public static int resId2131362830 = 2131362830;

    public static int resId2131362891 = 2131362891;

    public static int resId2131362943 = 2131362943;

    public static int resId2131362995 = 2131362995;

    public static int resId2131363047 = 2131363047;

    public static int resId2131363100 = 2131363100;

    public static int resId2131363153 = 2131363153;

    public static int resId2131363210 = 2131363210;

    public static int resId2131363265 = 2131363265;

    public static int resId2131363317 = 2131363317;

    public static int resId2131363370 = 2131363370;

    public static int resId2131363422 = 2131363422;

    public static int resId2131363480 = 2131363480;

    public static int resId2131363536 = 2131363536;

    public static int resId2131363713 = 2131363713;

    public static int resId2131363777 = 2131363777;

    public static int resId2131363909 = 2131363909;

    public static int resId2131363978 = 2131363978;

    public static int resId2131364046 = 2131364046;

    public static int resId2131364098 = 2131364098;

    public static int resId2131364150 = 2131364150;

    public static int resId2131364201 = 2131364201;

    public static int resId2131361797 = 2131361797;

    public static int resId2131361859 = 2131361859;

    public static int resId2131362008 = 2131362008;

    public static int resId2131362060 = 2131362060;

    public static int resId2131362114 = 2131362114;

    public static int resId2131362177 = 2131362177;

    public static int resId2131362280 = 2131362280;

    public static int resId2131362332 = 2131362332;

    public static int resId2131362385 = 2131362385;

    public static int resId2131362490 = 2131362490;

    public static int resId2131362542 = 2131362542;

    public static int resId2131364254 = 2131364254;

    public static int resId2131364306 = 2131364306;

    public static int resId2131364358 = 2131364358;

    public static int resId2131364410 = 2131364410;

    public static int resId2131364462 = 2131364462;

    public static int resId2131364514 = 2131364514;

    public static int resId2131364570 = 2131364570;

    public static int resId2131362596 = 2131362596;

    public static int resId2131362661 = 2131362661;

    public static int resId2131362725 = 2131362725;

    public static int resId2131362778 = 2131362778;

    public static int resId2131362837 = 2131362837;

    public static int resId2131362892 = 2131362892;

    public static int resId2131362944 = 2131362944;

    public static int resId2131362996 = 2131362996;

    public static int resId2131363048 = 2131363048;

    public static int resId2131363101 = 2131363101;

    public static int resId2131363154 = 2131363154;

    public static int resId2131363211 = 2131363211;

    public static int resId2131363266 = 2131363266;

    public static int resId2131363318 = 2131363318;

    public static int resId2131363371 = 2131363371;

    public static int resId2131363423 = 2131363423;

    public static int resId2131363481 = 2131363481;

    public static int resId2131363537 = 2131363537;

    public static int resId2131363714 = 2131363714;

    public static int resId2131363781 = 2131363781;

    public static int resId2131363910 = 2131363910;

    public static int resId2131363979 = 2131363979;

    public static int resId2131364047 = 2131364047;

    public static int resId2131364099 = 2131364099;

    public static int resId2131364202 = 2131364202;

    public static int resId2131361799 = 2131361799;

    public static int resId2131361860 = 2131361860;

    public static int resId2131362009 = 2131362009;

    public static int resId2131362061 = 2131362061;

    public static int resId2131362115 = 2131362115;

    public static int resId2131362187 = 2131362187;

    public static int resId2131362281 = 2131362281;

    public static int resId2131362333 = 2131362333;

    public static int resId2131362386 = 2131362386;

    public static int resId2131362491 = 2131362491;

    public static int resId2131362543 = 2131362543;

    public static int resId2131364255 = 2131364255;

    public static int resId2131364307 = 2131364307;

    public static int resId2131364359 = 2131364359;

    public static int resId2131364411 = 2131364411;

    public static int resId2131364463 = 2131364463;

    public static int resId2131364515 = 2131364515;

    public static int resId2131364571 = 2131364571;

    public static int resId2131362597 = 2131362597;

    public static int resId2131362662 = 2131362662;

    public static int resId2131362726 = 2131362726;

    public static int resId2131362779 = 2131362779;

    public static int resId2131362838 = 2131362838;

    public static int resId2131362893 = 2131362893;

    public static int resId2131362945 = 2131362945;

    public static int resId2131362997 = 2131362997;

    public static int resId2131363049 = 2131363049;

    public static int resId2131363102 = 2131363102;

    public static int resId2131363155 = 2131363155;

    public static int resId2131363212 = 2131363212;

    public static int resId2131363267 = 2131363267;

    public static int resId2131363319 = 2131363319;

    public static int resId2131363372 = 2131363372;

    public static int resId2131363424 = 2131363424;

    public static int resId2131363482 = 2131363482;

    public static int resId2131363538 = 2131363538;

    public static int resId2131363715 = 2131363715;

    public static int resId2131363782 = 2131363782;

    public static int resId2131363911 = 2131363911;

    public static int resId2131363980 = 2131363980;

    public static int resId2131364048 = 2131364048;

    public static int resId2131364100 = 2131364100;

    public static int resId2131364151 = 2131364151;

    public static int resId2131364203 = 2131364203;

    public static int resId2131361800 = 2131361800;

    public static int resId2131361861 = 2131361861;

    public static int resId2131362010 = 2131362010;

    public static int resId2131362062 = 2131362062;

    public static int resId2131362116 = 2131362116;

    public static int resId2131362188 = 2131362188;

    public static int resId2131362282 = 2131362282;

    public static int resId2131362334 = 2131362334;

    public static int resId2131362387 = 2131362387;

    public static int resId2131362492 = 2131362492;

    public static int resId2131362544 = 2131362544;

    public static int resId2131364256 = 2131364256;

    public static int resId2131364308 = 2131364308;

    public static int resId2131364360 = 2131364360;

    public static int resId2131364412 = 2131364412;

    public static int resId2131364464 = 2131364464;

    public static int resId2131364516 = 2131364516;

    public static int resId2131364572 = 2131364572;

    public static int resId2131362598 = 2131362598;

    public static int resId2131362663 = 2131362663;

    public static int resId2131362727 = 2131362727;

    public static int resId2131362780 = 2131362780;

    public static int resId2131362839 = 2131362839;

    public static int resId2131362894 = 2131362894;

    public static int resId2131362946 = 2131362946;

    public static int resId2131362998 = 2131362998;

    public static int resId2131363050 = 2131363050;

    public static int resId2131363103 = 2131363103;

    public static int resId2131363156 = 2131363156;

    public static int resId2131363213 = 2131363213;

    public static int resId2131363268 = 2131363268;

    public static int resId2131363320 = 2131363320;

    public static int resId2131363373 = 2131363373;

    public static int resId2131363425 = 2131363425;

    public static int resId2131363483 = 2131363483;

    public static int resId2131363566 = 2131363566;

    public static int resId2131363717 = 2131363717;

    public static int resId2131363783 = 2131363783;

    public static int resId2131363912 = 2131363912;

    public static int resId2131363981 = 2131363981;

    public static int resId2131364049 = 2131364049;

    public static int resId2131364101 = 2131364101;

    public static int resId2131364152 = 2131364152;

    public static int resId2131364204 = 2131364204;

    public static int resId2131361801 = 2131361801;

    public static int resId2131361862 = 2131361862;

    public static int resId2131362011 = 2131362011;

    public static int resId2131362063 = 2131362063;

    public static int resId2131362117 = 2131362117;

    public static int resId2131362189 = 2131362189;

    public static int resId2131362283 = 2131362283;

    public static int resId2131362335 = 2131362335;

    public static int resId2131362388 = 2131362388;

    public static int resId2131362493 = 2131362493;

    public static int resId2131362545 = 2131362545;

    public static int resId2131364257 = 2131364257;

    public static int resId2131364309 = 2131364309;

    public static int resId2131364361 = 2131364361;

    public static int resId2131364413 = 2131364413;

    public static int resId2131364465 = 2131364465;

    public static int resId2131364517 = 2131364517;

    public static int resId2131364575 = 2131364575;

    public static int resId2131362599 = 2131362599;

    public static int resId2131362664 = 2131362664;

    public static int resId2131362728 = 2131362728;

    public static int resId2131362781 = 2131362781;

    public static int resId2131362840 = 2131362840;

    public static int resId2131362895 = 2131362895;

    public static int resId2131362947 = 2131362947;

    public static int resId2131362999 = 2131362999;

    public static int resId2131363051 = 2131363051;

    public static int resId2131363104 = 2131363104;

    public static int resId2131363157 = 2131363157;

    public static int resId2131363214 = 2131363214;

    public static int resId2131363269 = 2131363269;

    public static int resId2131363321 = 2131363321;

    public static int resId2131363374 = 2131363374;

    public static int resId2131363426 = 2131363426;

    public static int resId2131363484 = 2131363484;

    public static int resId2131363567 = 2131363567;

    public static int resId2131363718 = 2131363718;

    public static int resId2131363784 = 2131363784;

    public static int resId2131363913 = 2131363913;

    public static int resId2131363982 = 2131363982;

    public static int resId2131364050 = 2131364050;

    public static int resId2131364102 = 2131364102;

    public static int resId2131364153 = 2131364153;

    public static int resId2131364205 = 2131364205;

    public static int resId2131361802 = 2131361802;

    public static int resId2131361863 = 2131361863;

    public static int resId2131362012 = 2131362012;

    public static int resId2131362064 = 2131362064;

    public static int resId2131362118 = 2131362118;

    public static int resId2131362190 = 2131362190;

    public static int resId2131362284 = 2131362284;

    public static int resId2131362336 = 2131362336;

    public static int resId2131362390 = 2131362390;

    public static int resId2131362494 = 2131362494;

    public static int resId2131362546 = 2131362546;

    public static int resId2131364258 = 2131364258;

    public static int resId2131364310 = 2131364310;

    public static int resId2131364362 = 2131364362;

    public static int resId2131364414 = 2131364414;

    public static int resId2131364466 = 2131364466;

    public static int resId2131364518 = 2131364518;

    public static int resId2131364576 = 2131364576;

    public static int resId2131362600 = 2131362600;

    public static int resId2131362665 = 2131362665;

    public static int resId2131362729 = 2131362729;

    public static int resId2131362782 = 2131362782;

    public static int resId2131362841 = 2131362841;

    public static int resId2131362896 = 2131362896;

    public static int resId2131362948 = 2131362948;

    public static int resId2131363000 = 2131363000;

    public static int resId2131363052 = 2131363052;

    public static int resId2131363105 = 2131363105;

    public static int resId2131363158 = 2131363158;

    public static int resId2131363215 = 2131363215;

    public static int resId2131363270 = 2131363270;

    public static int resId2131363322 = 2131363322;

    public static int resId2131363375 = 2131363375;

    public static int resId2131363427 = 2131363427;

    public static int resId2131363485 = 2131363485;

    public static int resId2131363568 = 2131363568;

    public static int resId2131363719 = 2131363719;

    public static int resId2131363785 = 2131363785;

    public static int resId2131363914 = 2131363914;

    public static int resId2131363983 = 2131363983;

    public static int resId2131364051 = 2131364051;

    public static int resId2131364103 = 2131364103;

    public static int resId2131364154 = 2131364154;

    public static int resId2131364206 = 2131364206;

    public static int resId2131361803 = 2131361803;

    public static int resId2131361864 = 2131361864;

    public static int resId2131362013 = 2131362013;

    public static int resId2131362065 = 2131362065;

    public static int resId2131362119 = 2131362119;

    public static int resId2131362191 = 2131362191;

    public static int resId2131362285 = 2131362285;

    public static int resId2131362337 = 2131362337;

    public static int resId2131362391 = 2131362391;

    public static int resId2131362495 = 2131362495;

    public static int resId2131362547 = 2131362547;

    public static int resId2131364259 = 2131364259;

    public static int resId2131364311 = 2131364311;

    public static int resId2131364363 = 2131364363;

    public static int resId2131364415 = 2131364415;

    public static int resId2131364467 = 2131364467;

    public static int resId2131364519 = 2131364519;

    public static int resId2131364577 = 2131364577;

    public static int resId2131362601 = 2131362601;

    public static int resId2131362666 = 2131362666;

    public static int resId2131362730 = 2131362730;

    public static int resId2131362783 = 2131362783;

    public static int resId2131362842 = 2131362842;

    public static int resId2131362897 = 2131362897;

    public static int resId2131362949 = 2131362949;

    public static int resId2131363001 = 2131363001;

    public static int resId2131363053 = 2131363053;

    public static int resId2131363106 = 2131363106;

    public static int resId2131363159 = 2131363159;

    public static int resId2131363216 = 2131363216;

    public static int resId2131363271 = 2131363271;

    public static int resId2131363323 = 2131363323;

    public static int resId2131363376 = 2131363376;

    public static int resId2131363428 = 2131363428;

    public static int resId2131363486 = 2131363486;

    public static int resId2131363569 = 2131363569;

    public static int resId2131363720 = 2131363720;

    public static int resId2131363787 = 2131363787;

    public static int resId2131363915 = 2131363915;

    public static int resId2131363984 = 2131363984;

    public static int resId2131364052 = 2131364052;

    public static int resId2131364104 = 2131364104;

    public static int resId2131364155 = 2131364155;

    public static int resId2131364207 = 2131364207;

    public static int resId2131361804 = 2131361804;

    public static int resId2131361865 = 2131361865;

    public static int resId2131362014 = 2131362014;

    public static int resId2131362066 = 2131362066;

    public static int resId2131362120 = 2131362120;

    public static int resId2131362192 = 2131362192;

    public static int resId2131362286 = 2131362286;

    public static int resId2131362338 = 2131362338;

    public static int resId2131362392 = 2131362392;

    public static int resId2131362496 = 2131362496;

    public static int resId2131362548 = 2131362548;

    public static int resId2131364260 = 2131364260;

    public static int resId2131364312 = 2131364312;

    public static int resId2131364364 = 2131364364;

    public static int resId2131364416 = 2131364416;

    public static int resId2131364468 = 2131364468;

    public static int resId2131364520 = 2131364520;

    public static int resId2131364578 = 2131364578;

    public static int resId2131362602 = 2131362602;

    public static int resId2131362667 = 2131362667;

    public static int resId2131362731 = 2131362731;

    public static int resId2131362784 = 2131362784;

    public static int resId2131362843 = 2131362843;

    public static int resId2131362898 = 2131362898;

    public static int resId2131362950 = 2131362950;

    public static int resId2131363002 = 2131363002;

    public static int resId2131363054 = 2131363054;

    public static int resId2131363107 = 2131363107;

    public static int resId2131363160 = 2131363160;

    public static int resId2131363218 = 2131363218;

    public static int resId2131363272 = 2131363272;

    public static int resId2131363324 = 2131363324;

    public static int resId2131363377 = 2131363377;

    public static int resId2131363429 = 2131363429;

    public static int resId2131363487 = 2131363487;

    public static int resId2131363570 = 2131363570;

    public static int resId2131363721 = 2131363721;

    public static int resId2131363792 = 2131363792;

    public static int resId2131363916 = 2131363916;

    public static int resId2131363985 = 2131363985;

    public static int resId2131364053 = 2131364053;

    public static int resId2131364105 = 2131364105;

    public static int resId2131364156 = 2131364156;

    public static int resId2131364208 = 2131364208;

    public static int resId2131361805 = 2131361805;

    public static int resId2131361866 = 2131361866;

    public static int resId2131362015 = 2131362015;

    public static int resId2131362067 = 2131362067;

    public static int resId2131362121 = 2131362121;

    public static int resId2131362193 = 2131362193;

    public static int resId2131362287 = 2131362287;

    public static int resId2131362339 = 2131362339;

    public static int resId2131362393 = 2131362393;

    public static int resId2131362497 = 2131362497;

    public static int resId2131362549 = 2131362549;

    public static int resId2131364261 = 2131364261;

    public static int resId2131364313 = 2131364313;

    public static int resId2131364365 = 2131364365;

    public static int resId2131364417 = 2131364417;

    public static int resId2131364469 = 2131364469;

    public static int resId2131364525 = 2131364525;

    public static int resId2131364579 = 2131364579;

    public static int resId2131362603 = 2131362603;

    public static int resId2131362670 = 2131362670;

    public static int resId2131362732 = 2131362732;

    public static int resId2131362785 = 2131362785;

    public static int resId2131362844 = 2131362844;

    public static int resId2131362899 = 2131362899;

    public static int resId2131362951 = 2131362951;

    public static int resId2131363003 = 2131363003;

    public static int resId2131363055 = 2131363055;

    public static int resId2131363108 = 2131363108;

    public static int resId2131363161 = 2131363161;

    public static int resId2131363219 = 2131363219;

    public static int resId2131363273 = 2131363273;

    public static int resId2131363325 = 2131363325;

    public static int resId2131363378 = 2131363378;

    public static int resId2131363430 = 2131363430;

    public static int resId2131363488 = 2131363488;

    public static int resId2131363571 = 2131363571;

    public static int resId2131363722 = 2131363722;

    public static int resId2131363917 = 2131363917;

    public static int resId2131363986 = 2131363986;

    public static int resId2131364054 = 2131364054;

    public static int resId2131364106 = 2131364106;

    public static int resId2131364157 = 2131364157;

    public static int resId2131364209 = 2131364209;

    public static int resId2131361806 = 2131361806;

    public static int resId2131361867 = 2131361867;

    public static int resId2131362016 = 2131362016;

    public static int resId2131362068 = 2131362068;

    public static int resId2131362122 = 2131362122;

    public static int resId2131362194 = 2131362194;

    public static int resId2131362288 = 2131362288;

    public static int resId2131362340 = 2131362340;

    public static int resId2131362394 = 2131362394;

    public static int resId2131362498 = 2131362498;

    public static int resId2131362550 = 2131362550;

    public static int resId2131364262 = 2131364262;

    public static int resId2131364314 = 2131364314;

    public static int resId2131364366 = 2131364366;

    public static int resId2131364418 = 2131364418;

    public static int resId2131364470 = 2131364470;

    public static int resId2131364526 = 2131364526;

    /**
     * 2131364586 is the largest literal among the numbered fields. With the smallest at
     * 2131361796, the whole numbered run spans 2790 from lowest to highest value.
     */
    public static int resId2131364586 = 2131364586;

    public static int resId2131362604 = 2131362604;

    public static int resId2131362671 = 2131362671;

    public static int resId2131362733 = 2131362733;

    public static int resId2131362786 = 2131362786;

    public static int resId2131362845 = 2131362845;

    public static int resId2131362900 = 2131362900;

    public static int resId2131362952 = 2131362952;

    public static int resId2131363004 = 2131363004;

    public static int resId2131363056 = 2131363056;

    public static int resId2131363109 = 2131363109;

    public static int resId2131363162 = 2131363162;

    public static int resId2131363220 = 2131363220;

    public static int resId2131363274 = 2131363274;

    public static int resId2131363326 = 2131363326;

    public static int resId2131363379 = 2131363379;

    public static int resId2131363431 = 2131363431;

    public static int resId2131363489 = 2131363489;

    public static int resId2131363572 = 2131363572;

    public static int resId2131363723 = 2131363723;

    public static int resId2131363793 = 2131363793;

    public static int resId2131363918 = 2131363918;

    public static int resId2131363987 = 2131363987;

    public static int resId2131364055 = 2131364055;

    public static int resId2131364107 = 2131364107;

    public static int resId2131364158 = 2131364158;

    public static int resId2131364210 = 2131364210;

    public static int resId2131361807 = 2131361807;

    public static int resId2131361868 = 2131361868;

    public static int resId2131362017 = 2131362017;

    public static int resId2131362069 = 2131362069;

    public static int resId2131362123 = 2131362123;

    public static int resId2131362195 = 2131362195;

    public static int resId2131362289 = 2131362289;

    public static int resId2131362341 = 2131362341;

    public static int resId2131362395 = 2131362395;

    public static int resId2131362499 = 2131362499;

    public static int resId2131362551 = 2131362551;

    public static int resId2131364263 = 2131364263;

    public static int resId2131364315 = 2131364315;

    public static int resId2131364367 = 2131364367;

    public static int resId2131364419 = 2131364419;

    public static int resId2131364471 = 2131364471;

    /**
     * The numbered run continues in the same form down to its last field; each entry is still an
     * independent mutable static with its name echoing its value.
     */
    public static int resId2131364527 = 2131364527;

    public static int resId2131362605 = 2131362605;

    public static int resId2131362676 = 2131362676;

    public static int resId2131362734 = 2131362734;

    public static int resId2131362787 = 2131362787;

    public static int resId2131362846 = 2131362846;

    public static int resId2131362901 = 2131362901;

    public static int resId2131362953 = 2131362953;

    public static int resId2131363005 = 2131363005;

    public static int resId2131363057 = 2131363057;

    public static int resId2131363110 = 2131363110;

    public static int resId2131363163 = 2131363163;

    public static int resId2131363221 = 2131363221;

    public static int resId2131363275 = 2131363275;

    public static int resId2131363327 = 2131363327;

    public static int resId2131363380 = 2131363380;

    public static int resId2131363432 = 2131363432;

    public static int resId2131363490 = 2131363490;

    public static int resId2131363573 = 2131363573;

    public static int resId2131363724 = 2131363724;

    public static int resId2131363794 = 2131363794;

    public static int resId2131363919 = 2131363919;

    public static int resId2131363992 = 2131363992;

    public static int resId2131364056 = 2131364056;

    public static int resId2131364108 = 2131364108;

    public static int resId2131364159 = 2131364159;

    public static int resId2131364211 = 2131364211;

    public static int resId2131361808 = 2131361808;

    public static int resId2131361869 = 2131361869;

    public static int resId2131362018 = 2131362018;

    public static int resId2131362071 = 2131362071;

    public static int resId2131362124 = 2131362124;

    public static int resId2131362196 = 2131362196;

    public static int resId2131362290 = 2131362290;

    public static int resId2131362342 = 2131362342;

    public static int resId2131362396 = 2131362396;

    public static int resId2131362500 = 2131362500;

    public static int resId2131362552 = 2131362552;

    public static int resId2131364264 = 2131364264;

    public static int resId2131364316 = 2131364316;

    public static int resId2131364368 = 2131364368;

    public static int resId2131364420 = 2131364420;

    public static int resId2131364472 = 2131364472;

    public static int resId2131364528 = 2131364528;

    public static int resId2131362606 = 2131362606;

    public static int resId2131362677 = 2131362677;

    public static int resId2131362735 = 2131362735;

    public static int resId2131362788 = 2131362788;

    public static int resId2131362847 = 2131362847;

    public static int resId2131362902 = 2131362902;

    public static int resId2131362954 = 2131362954;

    public static int resId2131363006 = 2131363006;

    public static int resId2131363058 = 2131363058;

    public static int resId2131363111 = 2131363111;

    public static int resId2131363164 = 2131363164;

    public static int resId2131363224 = 2131363224;

    public static int resId2131363276 = 2131363276;

    public static int resId2131363328 = 2131363328;

    public static int resId2131363381 = 2131363381;

    public static int resId2131363433 = 2131363433;

    public static int resId2131363491 = 2131363491;

    public static int resId2131363574 = 2131363574;

    public static int resId2131363730 = 2131363730;

    public static int resId2131363795 = 2131363795;

    public static int resId2131363920 = 2131363920;

    public static int resId2131364005 = 2131364005;

    public static int resId2131364057 = 2131364057;

    public static int resId2131364109 = 2131364109;

    public static int resId2131364160 = 2131364160;

    public static int resId2131364212 = 2131364212;

    public static int resId2131361809 = 2131361809;

    public static int resId2131361870 = 2131361870;

    public static int resId2131362019 = 2131362019;

    public static int resId2131362072 = 2131362072;

    public static int resId2131362125 = 2131362125;

    public static int resId2131362197 = 2131362197;

    public static int resId2131362291 = 2131362291;

    public static int resId2131362343 = 2131362343;

    public static int resId2131362404 = 2131362404;

    public static int resId2131362501 = 2131362501;

    public static int resId2131362554 = 2131362554;

    public static int resId2131364265 = 2131364265;

    public static int resId2131364317 = 2131364317;

    public static int resId2131364369 = 2131364369;

    public static int resId2131364421 = 2131364421;

    public static int resId2131364473 = 2131364473;

    public static int resId2131364529 = 2131364529;

    public static int resId2131362607 = 2131362607;

    public static int resId2131362678 = 2131362678;

    public static int resId2131362736 = 2131362736;

    public static int resId2131362789 = 2131362789;

    public static int resId2131362848 = 2131362848;

    public static int resId2131362903 = 2131362903;

    public static int resId2131362955 = 2131362955;

    public static int resId2131363007 = 2131363007;

    public static int resId2131363059 = 2131363059;

    public static int resId2131363112 = 2131363112;

    public static int resId2131363165 = 2131363165;

    public static int resId2131363225 = 2131363225;

    public static int resId2131363277 = 2131363277;

    public static int resId2131363329 = 2131363329;

    public static int resId2131363382 = 2131363382;

    public static int resId2131363434 = 2131363434;

    public static int resId2131363492 = 2131363492;

    public static int resId2131363575 = 2131363575;

    public static int resId2131363732 = 2131363732;

    public static int resId2131363796 = 2131363796;

    public static int resId2131363921 = 2131363921;

    public static int resId2131364006 = 2131364006;

    public static int resId2131364058 = 2131364058;

    public static int resId2131364110 = 2131364110;

    public static int resId2131364161 = 2131364161;

    public static int resId2131364213 = 2131364213;

    public static int resId2131361810 = 2131361810;

    public static int resId2131361871 = 2131361871;

    public static int resId2131362020 = 2131362020;

    public static int resId2131362073 = 2131362073;

    public static int resId2131362126 = 2131362126;

    public static int resId2131362198 = 2131362198;

    public static int resId2131362292 = 2131362292;

    public static int resId2131362344 = 2131362344;

    public static int resId2131362431 = 2131362431;

    public static int resId2131362502 = 2131362502;

    public static int resId2131362555 = 2131362555;

    public static int resId2131364266 = 2131364266;

    public static int resId2131364318 = 2131364318;

    public static int resId2131364370 = 2131364370;

    public static int resId2131364422 = 2131364422;

    public static int resId2131364474 = 2131364474;

    public static int resId2131364530 = 2131364530;

    public static int resId2131362608 = 2131362608;

    public static int resId2131362679 = 2131362679;

    public static int resId2131362737 = 2131362737;

    public static int resId2131362790 = 2131362790;

    public static int resId2131362849 = 2131362849;

    public static int resId2131362904 = 2131362904;

    public static int resId2131362956 = 2131362956;

    public static int resId2131363008 = 2131363008;

    public static int resId2131363060 = 2131363060;

    public static int resId2131363113 = 2131363113;

    public static int resId2131363166 = 2131363166;

    public static int resId2131363226 = 2131363226;

    public static int resId2131363278 = 2131363278;

    public static int resId2131363330 = 2131363330;

    public static int resId2131363383 = 2131363383;

    public static int resId2131363438 = 2131363438;

    public static int resId2131363493 = 2131363493;

    public static int resId2131363576 = 2131363576;

    public static int resId2131363733 = 2131363733;

    public static int resId2131363808 = 2131363808;

    public static int resId2131363922 = 2131363922;

    public static int resId2131364007 = 2131364007;

    public static int resId2131364059 = 2131364059;

    public static int resId2131364111 = 2131364111;

    public static int resId2131364162 = 2131364162;

    public static int resId2131364214 = 2131364214;

    public static int resId2131361811 = 2131361811;

    public static int resId2131361872 = 2131361872;

    public static int resId2131362021 = 2131362021;

    public static int resId2131362074 = 2131362074;

    public static int resId2131362127 = 2131362127;

    public static int resId2131362199 = 2131362199;

    public static int resId2131362293 = 2131362293;

    public static int resId2131362345 = 2131362345;

    public static int resId2131362436 = 2131362436;

    public static int resId2131362503 = 2131362503;

    public static int resId2131362556 = 2131362556;

    public static int resId2131364267 = 2131364267;

    public static int resId2131364319 = 2131364319;

    public static int resId2131364371 = 2131364371;

    public static int resId2131364423 = 2131364423;

    public static int resId2131364475 = 2131364475;

    public static int resId2131364531 = 2131364531;

    public static int resId2131362609 = 2131362609;

    public static int resId2131362680 = 2131362680;

    public static int resId2131362738 = 2131362738;

    public static int resId2131362791 = 2131362791;

    public static int resId2131362850 = 2131362850;

    public static int resId2131362905 = 2131362905;

    public static int resId2131362957 = 2131362957;

    public static int resId2131363009 = 2131363009;

    public static int resId2131363061 = 2131363061;

    public static int resId2131363114 = 2131363114;

    public static int resId2131363167 = 2131363167;

    public static int resId2131363227 = 2131363227;

    public static int resId2131363279 = 2131363279;

    public static int resId2131363331 = 2131363331;

    public static int resId2131363384 = 2131363384;

    public static int resId2131363439 = 2131363439;

    public static int resId2131363494 = 2131363494;

    public static int resId2131363577 = 2131363577;

    public static int resId2131363734 = 2131363734;

    public static int resId2131363809 = 2131363809;

    public static int resId2131363923 = 2131363923;

    public static int resId2131364008 = 2131364008;

    public static int resId2131364060 = 2131364060;

    public static int resId2131364112 = 2131364112;

    public static int resId2131364163 = 2131364163;

    public static int resId2131364215 = 2131364215;

    public static int resId2131361812 = 2131361812;

    public static int resId2131361873 = 2131361873;

    public static int resId2131362022 = 2131362022;

    public static int resId2131362075 = 2131362075;

    public static int resId2131362128 = 2131362128;

    public static int resId2131362200 = 2131362200;

    public static int resId2131362294 = 2131362294;

    public static int resId2131362346 = 2131362346;

    public static int resId2131362451 = 2131362451;

    public static int resId2131362504 = 2131362504;

    public static int resId2131362557 = 2131362557;

    public static int resId2131364268 = 2131364268;

    public static int resId2131364320 = 2131364320;

    public static int resId2131364372 = 2131364372;

    public static int resId2131364424 = 2131364424;

    public static int resId2131364476 = 2131364476;

    public static int resId2131364532 = 2131364532;

    public static int resId2131362610 = 2131362610;

    public static int resId2131362681 = 2131362681;

    public static int resId2131362739 = 2131362739;

    public static int resId2131362792 = 2131362792;

    public static int resId2131362851 = 2131362851;

    public static int resId2131362906 = 2131362906;

    public static int resId2131362958 = 2131362958;

    public static int resId2131363010 = 2131363010;

    public static int resId2131363062 = 2131363062;

    public static int resId2131363115 = 2131363115;

    public static int resId2131363168 = 2131363168;

    public static int resId2131363228 = 2131363228;

    public static int resId2131363280 = 2131363280;

    public static int resId2131363332 = 2131363332;

    public static int resId2131363385 = 2131363385;

    public static int resId2131363440 = 2131363440;

    public static int resId2131363495 = 2131363495;

    public static int resId2131363578 = 2131363578;

    public static int resId2131363735 = 2131363735;

    public static int resId2131363831 = 2131363831;

    public static int resId2131363924 = 2131363924;

    public static int resId2131364009 = 2131364009;

    public static int resId2131364061 = 2131364061;

    public static int resId2131364113 = 2131364113;

    public static int resId2131364164 = 2131364164;

    public static int resId2131364216 = 2131364216;

    public static int resId2131361813 = 2131361813;

    public static int resId2131361874 = 2131361874;

    public static int resId2131362023 = 2131362023;

    public static int resId2131362076 = 2131362076;

    public static int resId2131362129 = 2131362129;

    public static int resId2131362205 = 2131362205;

    public static int resId2131362295 = 2131362295;

    public static int resId2131362347 = 2131362347;

    public static int resId2131362452 = 2131362452;

    public static int resId2131362505 = 2131362505;

    public static int resId2131362558 = 2131362558;

    public static int resId2131364269 = 2131364269;

    public static int resId2131364321 = 2131364321;

    public static int resId2131364373 = 2131364373;

    public static int resId2131364425 = 2131364425;

    public static int resId2131364477 = 2131364477;

    public static int resId2131364533 = 2131364533;

    public static int resId2131362611 = 2131362611;

    public static int resId2131362682 = 2131362682;

    public static int resId2131362740 = 2131362740;

    public static int resId2131362793 = 2131362793;

    public static int resId2131362852 = 2131362852;

    public static int resId2131362907 = 2131362907;

    public static int resId2131362959 = 2131362959;

    public static int resId2131363011 = 2131363011;

    public static int resId2131363063 = 2131363063;

    public static int resId2131363116 = 2131363116;

    public static int resId2131363169 = 2131363169;

    public static int resId2131363229 = 2131363229;

    public static int resId2131363281 = 2131363281;

    public static int resId2131363333 = 2131363333;

    public static int resId2131363386 = 2131363386;

    public static int resId2131363441 = 2131363441;

    public static int resId2131363496 = 2131363496;

    public static int resId2131363579 = 2131363579;

    public static int resId2131363736 = 2131363736;

    public static int resId2131363832 = 2131363832;

    public static int resId2131363925 = 2131363925;

    public static int resId2131364010 = 2131364010;

    public static int resId2131364062 = 2131364062;

    public static int resId2131364114 = 2131364114;

    public static int resId2131364165 = 2131364165;

    public static int resId2131364217 = 2131364217;

    public static int resId2131361814 = 2131361814;

    public static int resId2131361875 = 2131361875;

    public static int resId2131362024 = 2131362024;

    public static int resId2131362077 = 2131362077;

    public static int resId2131362130 = 2131362130;

    public static int resId2131362210 = 2131362210;

    public static int resId2131362296 = 2131362296;

    public static int resId2131362348 = 2131362348;

    public static int resId2131362453 = 2131362453;

    public static int resId2131362506 = 2131362506;

    public static int resId2131362559 = 2131362559;

    public static int resId2131364270 = 2131364270;

    public static int resId2131364322 = 2131364322;

    public static int resId2131364374 = 2131364374;

    public static int resId2131364426 = 2131364426;

    public static int resId2131364478 = 2131364478;

    public static int resId2131364534 = 2131364534;

    public static int resId2131362612 = 2131362612;

    public static int resId2131362683 = 2131362683;

    public static int resId2131362741 = 2131362741;

    public static int resId2131362794 = 2131362794;

    public static int resId2131362853 = 2131362853;

    public static int resId2131362908 = 2131362908;

    public static int resId2131362960 = 2131362960;

    public static int resId2131363012 = 2131363012;

    public static int resId2131363064 = 2131363064;

    public static int resId2131363117 = 2131363117;

    public static int resId2131363170 = 2131363170;

    public static int resId2131363230 = 2131363230;

    public static int resId2131363282 = 2131363282;

    public static int resId2131363334 = 2131363334;

    public static int resId2131363387 = 2131363387;

    public static int resId2131363442 = 2131363442;

    public static int resId2131363497 = 2131363497;

    public static int resId2131363580 = 2131363580;

    public static int resId2131363737 = 2131363737;

    public static int resId2131363833 = 2131363833;

    public static int resId2131363926 = 2131363926;

    public static int resId2131364011 = 2131364011;

    public static int resId2131364063 = 2131364063;

    public static int resId2131364115 = 2131364115;

    public static int resId2131364166 = 2131364166;

    public static int resId2131364218 = 2131364218;

    public static int resId2131361815 = 2131361815;

    public static int resId2131361876 = 2131361876;

    public static int resId2131362025 = 2131362025;

    public static int resId2131362078 = 2131362078;

    public static int resId2131362131 = 2131362131;

    public static int resId2131362213 = 2131362213;

    public static int resId2131362297 = 2131362297;

    public static int resId2131362349 = 2131362349;

    public static int resId2131362454 = 2131362454;

    public static int resId2131362507 = 2131362507;

    public static int resId2131362560 = 2131362560;

    public static int resId2131364271 = 2131364271;

    public static int resId2131364323 = 2131364323;

    public static int resId2131364375 = 2131364375;

    public static int resId2131364427 = 2131364427;

    public static int resId2131364479 = 2131364479;

    public static int resId2131364535 = 2131364535;

    public static int resId2131362613 = 2131362613;

    public static int resId2131362684 = 2131362684;

    public static int resId2131362742 = 2131362742;

    public static int resId2131362795 = 2131362795;

    public static int resId2131362854 = 2131362854;

    public static int resId2131362909 = 2131362909;

    public static int resId2131362961 = 2131362961;

    public static int resId2131363013 = 2131363013;

    public static int resId2131363065 = 2131363065;

    public static int resId2131363118 = 2131363118;

    public static int resId2131363171 = 2131363171;

    public static int resId2131363231 = 2131363231;

    public static int resId2131363283 = 2131363283;

    public static int resId2131363335 = 2131363335;

    public static int resId2131363388 = 2131363388;

    public static int resId2131363445 = 2131363445;

    public static int resId2131363498 = 2131363498;

    public static int resId2131363581 = 2131363581;

    public static int resId2131363738 = 2131363738;

    public static int resId2131363834 = 2131363834;

    public static int resId2131363927 = 2131363927;

    public static int resId2131364012 = 2131364012;

    public static int resId2131364064 = 2131364064;

    public static int resId2131364116 = 2131364116;

    public static int resId2131364167 = 2131364167;

    public static int resId2131364219 = 2131364219;

    public static int resId2131361816 = 2131361816;

    public static int resId2131361877 = 2131361877;

    public static int resId2131362026 = 2131362026;

    public static int resId2131362079 = 2131362079;

    public static int resId2131362132 = 2131362132;

    public static int resId2131362214 = 2131362214;

    public static int resId2131362298 = 2131362298;

    public static int resId2131362351 = 2131362351;

    public static int resId2131362455 = 2131362455;

    public static int resId2131362508 = 2131362508;

    public static int resId2131362561 = 2131362561;

    public static int resId2131364272 = 2131364272;

    public static int resId2131364324 = 2131364324;

    public static int resId2131364376 = 2131364376;

    public static int resId2131364428 = 2131364428;

    public static int resId2131364480 = 2131364480;

    public static int resId2131364536 = 2131364536;

    public static int resId2131362614 = 2131362614;

    public static int resId2131362685 = 2131362685;

    public static int resId2131362743 = 2131362743;

    public static int resId2131362796 = 2131362796;

    public static int resId2131362855 = 2131362855;

    public static int resId2131362910 = 2131362910;

    public static int resId2131362962 = 2131362962;

    public static int resId2131363014 = 2131363014;

    public static int resId2131363066 = 2131363066;

    public static int resId2131363119 = 2131363119;

    public static int resId2131363172 = 2131363172;

    public static int resId2131363232 = 2131363232;

    public static int resId2131363284 = 2131363284;

    public static int resId2131363336 = 2131363336;

    public static int resId2131363389 = 2131363389;

    public static int resId2131363446 = 2131363446;

    public static int resId2131363499 = 2131363499;

    public static int resId2131363582 = 2131363582;

    public static int resId2131363739 = 2131363739;

    public static int resId2131363835 = 2131363835;

    public static int resId2131363928 = 2131363928;

    public static int resId2131364013 = 2131364013;

    public static int resId2131364065 = 2131364065;

    public static int resId2131364117 = 2131364117;

    public static int resId2131364168 = 2131364168;

    public static int resId2131364220 = 2131364220;

    public static int resId2131361817 = 2131361817;

    public static int resId2131361935 = 2131361935;

    public static int resId2131362027 = 2131362027;

    public static int resId2131362080 = 2131362080;

    public static int resId2131362133 = 2131362133;

    public static int resId2131362215 = 2131362215;

    public static int resId2131362299 = 2131362299;

    public static int resId2131362352 = 2131362352;

    public static int resId2131362456 = 2131362456;

    public static int resId2131362509 = 2131362509;

    public static int resId2131362562 = 2131362562;

    public static int resId2131364273 = 2131364273;

    public static int resId2131364325 = 2131364325;

    public static int resId2131364377 = 2131364377;

    public static int resId2131364429 = 2131364429;

    public static int resId2131364481 = 2131364481;

    public static int resId2131364537 = 2131364537;

    public static int resId2131362615 = 2131362615;

    public static int resId2131362686 = 2131362686;

    public static int resId2131362744 = 2131362744;

    public static int resId2131362797 = 2131362797;

    public static int resId2131362856 = 2131362856;

    public static int resId2131362911 = 2131362911;

    public static int resId2131362963 = 2131362963;

    public static int resId2131363015 = 2131363015;

    public static int resId2131363067 = 2131363067;

    public static int resId2131363120 = 2131363120;

    public static int resId2131363173 = 2131363173;

    public static int resId2131363233 = 2131363233;

    public static int resId2131363285 = 2131363285;

    public static int resId2131363337 = 2131363337;

    public static int resId2131363390 = 2131363390;

    public static int resId2131363447 = 2131363447;

    public static int resId2131363500 = 2131363500;

    public static int resId2131363617 = 2131363617;

    public static int resId2131363740 = 2131363740;

    public static int resId2131363836 = 2131363836;

    public static int resId2131363929 = 2131363929;

    public static int resId2131364014 = 2131364014;

    public static int resId2131364066 = 2131364066;

    public static int resId2131364118 = 2131364118;

    public static int resId2131364169 = 2131364169;

    public static int resId2131364221 = 2131364221;

    public static int resId2131361818 = 2131361818;

    public static int resId2131361936 = 2131361936;

    public static int resId2131362028 = 2131362028;

    public static int resId2131362081 = 2131362081;

    public static int resId2131362134 = 2131362134;

    public static int resId2131362216 = 2131362216;

    public static int resId2131362300 = 2131362300;

    public static int resId2131362353 = 2131362353;

    public static int resId2131362457 = 2131362457;

    public static int resId2131362510 = 2131362510;

    public static int resId2131362563 = 2131362563;

    public static int resId2131364274 = 2131364274;

    public static int resId2131364326 = 2131364326;

    public static int resId2131364378 = 2131364378;

    public static int resId2131364430 = 2131364430;

    public static int resId2131364482 = 2131364482;

    public static int resId2131364538 = 2131364538;

    public static int resId2131362616 = 2131362616;

    public static int resId2131362687 = 2131362687;

    public static int resId2131362745 = 2131362745;

    public static int resId2131362798 = 2131362798;

    public static int resId2131362857 = 2131362857;

    public static int resId2131362912 = 2131362912;

    public static int resId2131362964 = 2131362964;

    public static int resId2131363016 = 2131363016;

    public static int resId2131363068 = 2131363068;

    public static int resId2131363121 = 2131363121;

    public static int resId2131363174 = 2131363174;

    public static int resId2131363234 = 2131363234;

    public static int resId2131363286 = 2131363286;

    public static int resId2131363338 = 2131363338;

    public static int resId2131363391 = 2131363391;

    public static int resId2131363448 = 2131363448;

    public static int resId2131363501 = 2131363501;

    public static int resId2131363618 = 2131363618;

    public static int resId2131363741 = 2131363741;

    public static int resId2131363837 = 2131363837;

    public static int resId2131363934 = 2131363934;

    public static int resId2131364015 = 2131364015;

    public static int resId2131364067 = 2131364067;

    public static int resId2131364119 = 2131364119;

    public static int resId2131364170 = 2131364170;

    public static int resId2131364222 = 2131364222;

    public static int resId2131361819 = 2131361819;

    public static int resId2131361938 = 2131361938;

    public static int resId2131362029 = 2131362029;

    public static int resId2131362082 = 2131362082;

    public static int resId2131362135 = 2131362135;

    public static int resId2131362217 = 2131362217;

    public static int resId2131362301 = 2131362301;

    public static int resId2131362354 = 2131362354;

    public static int resId2131362458 = 2131362458;

    public static int resId2131362511 = 2131362511;

    public static int resId2131362564 = 2131362564;

    public static int resId2131364275 = 2131364275;

    public static int resId2131364327 = 2131364327;

    public static int resId2131364379 = 2131364379;

    public static int resId2131364431 = 2131364431;

    public static int resId2131364483 = 2131364483;

    public static int resId2131364539 = 2131364539;

    public static int resId2131362617 = 2131362617;

    public static int resId2131362688 = 2131362688;

    public static int resId2131362746 = 2131362746;

    public static int resId2131362799 = 2131362799;

    public static int resId2131362858 = 2131362858;

    public static int resId2131362913 = 2131362913;

    public static int resId2131362965 = 2131362965;

    public static int resId2131363017 = 2131363017;

    public static int resId2131363069 = 2131363069;

    public static int resId2131363122 = 2131363122;

    public static int resId2131363175 = 2131363175;

    public static int resId2131363235 = 2131363235;

    public static int resId2131363287 = 2131363287;

    public static int resId2131363339 = 2131363339;

    public static int resId2131363392 = 2131363392;

    public static int resId2131363449 = 2131363449;

    public static int resId2131363502 = 2131363502;

    public static int resId2131363673 = 2131363673;

    public static int resId2131363742 = 2131363742;

    public static int resId2131363838 = 2131363838;

    public static int resId2131363935 = 2131363935;

    public static int resId2131364016 = 2131364016;

    public static int resId2131364068 = 2131364068;

    public static int resId2131364120 = 2131364120;

    public static int resId2131364171 = 2131364171;

    public static int resId2131364223 = 2131364223;

    public static int resId2131361820 = 2131361820;

    public static int resId2131361940 = 2131361940;

    public static int resId2131362030 = 2131362030;

    public static int resId2131362083 = 2131362083;

    public static int resId2131362136 = 2131362136;

    public static int resId2131362218 = 2131362218;

    public static int resId2131362302 = 2131362302;

    public static int resId2131362355 = 2131362355;

    public static int resId2131362459 = 2131362459;

    public static int resId2131362512 = 2131362512;

    public static int resId2131362565 = 2131362565;

    public static int resId2131364276 = 2131364276;

    public static int resId2131364328 = 2131364328;

    public static int resId2131364380 = 2131364380;

    public static int resId2131364432 = 2131364432;

    public static int resId2131364484 = 2131364484;

    public static int resId2131364540 = 2131364540;

    public static int resId2131362622 = 2131362622;

    public static int resId2131362689 = 2131362689;

    public static int resId2131362747 = 2131362747;

    public static int resId2131362800 = 2131362800;

    public static int resId2131362859 = 2131362859;

    public static int resId2131362914 = 2131362914;

    public static int resId2131362966 = 2131362966;

    public static int resId2131363018 = 2131363018;

    public static int resId2131363070 = 2131363070;

    public static int resId2131363123 = 2131363123;

    public static int resId2131363176 = 2131363176;

    public static int resId2131363236 = 2131363236;

    public static int resId2131363288 = 2131363288;

    public static int resId2131363340 = 2131363340;

    public static int resId2131363393 = 2131363393;

    public static int resId2131363450 = 2131363450;

    public static int resId2131363503 = 2131363503;

    public static int resId2131363674 = 2131363674;

    public static int resId2131363743 = 2131363743;

    public static int resId2131363839 = 2131363839;

    public static int resId2131363936 = 2131363936;

    public static int resId2131364017 = 2131364017;

    public static int resId2131364069 = 2131364069;

    public static int resId2131364121 = 2131364121;

    public static int resId2131364172 = 2131364172;

    public static int resId2131364224 = 2131364224;

    public static int resId2131361821 = 2131361821;

    public static int resId2131361941 = 2131361941;

    public static int resId2131362031 = 2131362031;

    public static int resId2131362084 = 2131362084;

    public static int resId2131362137 = 2131362137;

    public static int resId2131362219 = 2131362219;

    public static int resId2131362303 = 2131362303;

    public static int resId2131362356 = 2131362356;

    public static int resId2131362460 = 2131362460;

    public static int resId2131362513 = 2131362513;

    public static int resId2131362566 = 2131362566;

    public static int resId2131364277 = 2131364277;

    public static int resId2131364329 = 2131364329;

    public static int resId2131364381 = 2131364381;

    public static int resId2131364433 = 2131364433;

    public static int resId2131364485 = 2131364485;

    public static int resId2131364541 = 2131364541;

    public static int resId2131362623 = 2131362623;

    public static int resId2131362690 = 2131362690;

    public static int resId2131362748 = 2131362748;

    public static int resId2131362801 = 2131362801;

    public static int resId2131362860 = 2131362860;

    public static int resId2131362915 = 2131362915;

    public static int resId2131362967 = 2131362967;

    public static int resId2131363019 = 2131363019;

    public static int resId2131363071 = 2131363071;

    public static int resId2131363124 = 2131363124;

    public static int resId2131363177 = 2131363177;

    public static int resId2131363237 = 2131363237;

    public static int resId2131363289 = 2131363289;

    public static int resId2131363341 = 2131363341;

    public static int resId2131363394 = 2131363394;

    public static int resId2131363451 = 2131363451;

    public static int resId2131363504 = 2131363504;

    public static int resId2131363675 = 2131363675;

    public static int resId2131363744 = 2131363744;

    public static int resId2131363850 = 2131363850;

    public static int resId2131363937 = 2131363937;

    public static int resId2131364018 = 2131364018;

    public static int resId2131364070 = 2131364070;

    public static int resId2131364122 = 2131364122;

    public static int resId2131364173 = 2131364173;

    public static int resId2131364225 = 2131364225;

    public static int resId2131361822 = 2131361822;

    public static int resId2131361942 = 2131361942;

    public static int resId2131362032 = 2131362032;

    public static int resId2131362085 = 2131362085;

    public static int resId2131362138 = 2131362138;

    public static int resId2131362220 = 2131362220;

    public static int resId2131362304 = 2131362304;

    public static int resId2131362357 = 2131362357;

    public static int resId2131362461 = 2131362461;

    public static int resId2131362514 = 2131362514;

    public static int resId2131362567 = 2131362567;

    public static int resId2131364278 = 2131364278;

    public static int resId2131364330 = 2131364330;

    public static int resId2131364382 = 2131364382;

    public static int resId2131364434 = 2131364434;

    public static int resId2131364486 = 2131364486;

    public static int resId2131364542 = 2131364542;

    public static int resId2131362624 = 2131362624;

    public static int resId2131362691 = 2131362691;

    public static int resId2131362749 = 2131362749;

    public static int resId2131362802 = 2131362802;

    public static int resId2131362864 = 2131362864;

    public static int resId2131362916 = 2131362916;

    public static int resId2131362968 = 2131362968;

    public static int resId2131363020 = 2131363020;

    public static int resId2131363072 = 2131363072;

    public static int resId2131363125 = 2131363125;

    public static int resId2131363178 = 2131363178;

    public static int resId2131363238 = 2131363238;

    public static int resId2131363290 = 2131363290;

    public static int resId2131363342 = 2131363342;

    public static int resId2131363395 = 2131363395;

    public static int resId2131363452 = 2131363452;

    public static int resId2131363505 = 2131363505;

    public static int resId2131363677 = 2131363677;

    public static int resId2131363745 = 2131363745;

    public static int resId2131363877 = 2131363877;

    public static int resId2131363938 = 2131363938;

    public static int resId2131364019 = 2131364019;

    public static int resId2131364071 = 2131364071;

    public static int resId2131364123 = 2131364123;

    public static int resId2131364174 = 2131364174;

    /**
     * This is the last numbered field. Below it, every field takes its value from R.id, so those
     * values follow the generated resources instead of a literal.
     */
    public static int resId2131364226 = 2131364226;

    // Named resources the code reads.
    public static int LLCoins = R.id.LLCoins;
    /**
     * A field whose name matches its R.id entry simply republishes that id. The fields that differ
     * are the ones to check when a layout renames or moves a view.
     */
    public static int LLlearn = R.id.LLlearn;
    public static int Li = R.id.Li;
    /**
     * N8 copies R.id.cardLayer, the same entry that cardLayer copies below, so both fields hold
     * one id and any view lookup with either finds the same view.
     */
    public static int N8 = R.id.cardLayer;
    public static int Pe = R.id.Pe;
    public static int S1 = R.id.S1;
    public static int Vx = R.id.Vx;
    public static int Xe = R.id.Xe;
    public static int achievementList = R.id.achievementList;
    public static int actionButton = R.id.actionButton;
    public static int actionPanel = R.id.actionPanel;
    public static int actionPanelText = R.id.actionPanelText;
    public static int adBadge = R.id.adBadge;
    public static int adCallToAction = R.id.adCallToAction;
    public static int adCloseButton = R.id.adCloseButton;
    public static int adContainer = R.id.adContainer;
    public static int adContent = R.id.adContent;
    public static int adHeadline = R.id.adHeadline;
    public static int adIcon = R.id.adIcon;
    public static int adImage = R.id.adImage;
    public static int adInstallButton = R.id.adInstallButton;
    public static int adLabel = R.id.adLabel;
    public static int adLoading = R.id.adLoading;
    public static int adRow = R.id.adRow;
    public static int adStars = R.id.adStars;
    public static int adStore = R.id.adStore;
    public static int amountBackground = R.id.amountBackground;
    public static int amountColumn = R.id.amountColumn;
    public static int amountText = R.id.amountText;
    public static int andarGlow = R.id.andarGlow;
    public static int andarSlot = R.id.andarSlot;
    /**
     * animationLayer and animation_layer copy two separate R.id entries despite their similar
     * names, so code using one does not reach the view tagged with the other.
     */
    public static int animationLayer = R.id.animationLayer;
    public static int animation_layer = R.id.animation_layer;
    public static int avatar1 = R.id.avatar1;
    public static int avatar2 = R.id.avatar2;
    public static int avatar3 = R.id.avatar3;
    public static int avatar4 = R.id.avatar4;
    public static int avatarButton = R.id.avatarButton;
    public static int avatarContainer = R.id.avatarContainer;
    public static int avatarFrame = R.id.avatarFrame;
    public static int avatarFrame1 = R.id.avatarFrame1;
    public static int avatarFrame2 = R.id.avatarFrame2;
    public static int avatarFrame3 = R.id.avatarFrame3;
    public static int avatarFrame4 = R.id.avatarFrame4;
    public static int avatarImage = R.id.avatarImage;
    public static int avatarPanel = R.id.avatarPanel;
    public static int avatarPreview = R.id.avatarPreview;
    public static int avatarRecycler = R.id.avatarRecycler;
    public static int avatar_container = R.id.avatar_container;
    public static int avatar_container2 = R.id.avatar_container2;
    public static int avatar_container3 = R.id.avatar_container3;
    public static int avatar_container4 = R.id.avatar_container4;
    public static int backButton = R.id.backButton;
    public static int backButtonLayout = R.id.backButtonLayout;
    public static int backImage = R.id.backImage;
    public static int backgroundImage = R.id.backgroundImage;
    public static int badgeIcon = R.id.badgeIcon;
    public static int badgeImage2 = R.id.badgeImage2;
    public static int badgeImage3 = R.id.badgeImage3;
    public static int badgeImage4 = R.id.badgeImage4;
    public static int baharGlow = R.id.baharGlow;
    public static int baharSlot = R.id.baharSlot;
    public static int betAmountText = R.id.betAmountText;
    public static int betBox = R.id.betBox;
    public static int betBoxIcon = R.id.betBoxIcon;
    public static int betButton = R.id.betButton;
    public static int betInfoLayout = R.id.betInfoLayout;
    public static int betPanel = R.id.betPanel;
    /**
     * betText is also the source of roundInfoText further down, so text set through either field
     * lands in the same view.
     */
    public static int betText = R.id.betText;
    public static int bidButton1 = R.id.bidButton1;
    public static int bidButton10 = R.id.bidButton10;
    public static int bidButton11 = R.id.bidButton11;
    public static int bidButton12 = R.id.bidButton12;
    public static int bidButton13 = R.id.bidButton13;
    public static int bidButton2 = R.id.bidButton2;
    public static int bidButton3 = R.id.bidButton3;
    public static int bidButton4 = R.id.bidButton4;
    public static int bidButton5 = R.id.bidButton5;
    public static int bidButton6 = R.id.bidButton6;
    public static int bidButton7 = R.id.bidButton7;
    public static int bidButton8 = R.id.bidButton8;
    public static int bidButton9 = R.id.bidButton9;
    public static int bidButtonRowBottom = R.id.bidButtonRowBottom;
    public static int bidButtonRowTop = R.id.bidButtonRowTop;
    public static int bidLabel = R.id.bidLabel;
    public static int bidLayout = R.id.bidLayout;
    public static int bidPanel = R.id.bidPanel;
    public static int bidPanelTitle = R.id.bidPanelTitle;
    public static int bid_container = R.id.bid_container;
    public static int bid_container2 = R.id.bid_container2;
    public static int bid_container3 = R.id.bid_container3;
    public static int bid_container4 = R.id.bid_container4;
    public static int bid_status_lefttoright_animation = R.id.bid_status_lefttoright_animation;
    public static int bid_status_lefttoright_animation2 = R.id.bid_status_lefttoright_animation2;
    public static int bid_status_lefttoright_animation3 = R.id.bid_status_lefttoright_animation3;
    public static int bid_status_lefttoright_animation4 = R.id.bid_status_lefttoright_animation4;
    public static int bid_status_righttoleft_animation = R.id.bid_status_righttoleft_animation;
    public static int bid_status_righttoleft_animation2 = R.id.bid_status_righttoleft_animation2;
    public static int bid_status_righttoleft_animation3 = R.id.bid_status_righttoleft_animation3;
    public static int bid_status_righttoleft_animation4 = R.id.bid_status_righttoleft_animation4;
    public static int bonusBackground = R.id.bonusBackground;
    public static int bonusIcon = R.id.bonusIcon;
    public static int bonusPanel = R.id.bonusPanel;
    public static int bonusText = R.id.bonusText;
    public static int botAvatar = R.id.botAvatar;
    public static int bottomLayout = R.id.bottomLayout;
    public static int bottomPanel = R.id.bottomPanel;
    public static int bottomPanelContent = R.id.bottomPanelContent;
    public static int bottomSeatBidText = R.id.bottomSeatBidText;
    /**
     * The bottomSeat fields take ids whose R names differ from the field names: Coins uses
     * bottomLabel, Frame uses bottomSeat, Highlight uses bottomGlow and Name uses bottomName. A
     * layout change must follow the R names on the right, not these field names.
     */
    public static int bottomSeatCoins = R.id.bottomLabel;
    public static int bottomSeatFrame = R.id.bottomSeat;
    public static int bottomSeatHighlight = R.id.bottomGlow;
    public static int bottomSeatName = R.id.bottomName;
    /**
     * bottomSeatPile and bottom_seat_anchor both copy R.id.bottomAnchor, so pile and anchor
     * lookups for this seat resolve to one view.
     */
    public static int bottomSeatPile = R.id.bottomAnchor;
    public static int bottom_seat_anchor = R.id.bottomAnchor;
    public static int btnAddHere = R.id.btnAddHere;
    public static int btnClose = R.id.btnClose;
    public static int btnCloseMenu = R.id.btnCloseMenu;
    public static int btnEmail = R.id.btnEmail;
    public static int btnHelp = R.id.btnHelp;
    public static int btnHidePile = R.id.btnHidePile;
    public static int btnMenu = R.id.btnMenu;
    public static int btnPlayAgain = R.id.btnPlayAgain;
    public static int btnPrivacy = R.id.btnPrivacy;
    public static int btnRate = R.id.btnRate;
    public static int btnRestart = R.id.btnRestart;
    public static int btnReward = R.id.btnReward;
    public static int btnSettings = R.id.btnSettings;
    public static int btnShowPile = R.id.btnShowPile;
    public static int btnSound = R.id.btnSound;
    public static int btnSpeed = R.id.btnSpeed;
    public static int btnThrow = R.id.btnThrow;
    public static int btnVibration = R.id.btnVibration;
    public static int buttonBar = R.id.buttonBar;
    public static int buttonIconFirst = R.id.buttonIconFirst;
    public static int buttonIconFourth = R.id.buttonIconFourth;
    public static int buttonIconSecond = R.id.buttonIconSecond;
    public static int buttonIconThird = R.id.buttonIconThird;
    public static int buttonRowFirst = R.id.buttonRowFirst;
    public static int buttonRowSecond = R.id.buttonRowSecond;
    public static int captionText1 = R.id.captionText1;
    public static int captionText2 = R.id.captionText2;
    public static int captionText3 = R.id.captionText3;
    public static int cardAnchor = R.id.cardAnchor;
    public static int cardContainer = R.id.cardContainer;
    public static int cardDealOrigin = R.id.cardDealOrigin;
    /**
     * cardLayer shares its R.id entry with N8 above, so renaming or removing R.id.cardLayer
     * affects both fields.
     */
    public static int cardLayer = R.id.cardLayer;
    public static int cardSlot = R.id.cardSlot;
    public static int cardTable = R.id.cardTable;
    public static int card_request_negative = R.id.card_request_negative;
    public static int card_request_negative2 = R.id.card_request_negative2;
    public static int card_request_negative3 = R.id.card_request_negative3;
    public static int card_request_negative4 = R.id.card_request_negative4;
    public static int card_request_re_accept = R.id.card_request_re_accept;
    public static int card_request_re_accept2 = R.id.card_request_re_accept2;
    public static int card_request_re_accept3 = R.id.card_request_re_accept3;
    public static int card_request_re_accept4 = R.id.card_request_re_accept4;
    public static int cardsContainer = R.id.cardsContainer;
    public static int cardsLayout = R.id.cardsLayout;
    public static int celebrationHeader = R.id.celebrationHeader;
    public static int celebrationImage = R.id.celebrationImage;
    public static int celebrationLayout = R.id.celebrationLayout;
    public static int celebrationText = R.id.celebrationText;
    /**
     * centerCardSeat0 through centerCardSeat3 copy R.id.playedCardSlot0 through playedCardSlot3,
     * the same entries that playedCardSlot0 through playedCardSlot3 copy later, so each centre
     * seat and its played-card slot share one view id.
     */
    public static int centerCardSeat0 = R.id.playedCardSlot0;
    public static int centerCardSeat1 = R.id.playedCardSlot1;
    public static int centerCardSeat2 = R.id.playedCardSlot2;
    public static int centerCardSeat3 = R.id.playedCardSlot3;
    public static int centerCardSlot = R.id.centerCardSlot;
    public static int centerGlow = R.id.centerGlow;
    public static int cf = R.id.cf;
    public static int charkatExtraCountText = R.id.charkatExtraCountText;
    public static int charkatMeldCountText = R.id.charkatMeldCountText;
    public static int checkAnimation = R.id.checkAnimation;
    public static int checkIcon = R.id.checkIcon;
    public static int checkMusic = R.id.checkMusic;
    public static int checkTutorial = R.id.checkTutorial;
    public static int checkVibration = R.id.checkVibration;
    public static int chipAmountText = R.id.chipAmountText;
    public static int chipContainer = R.id.chipContainer;
    public static int chipIcon = R.id.chipIcon;
    public static int chipSmallText = R.id.chipSmallText;
    public static int chipValueText = R.id.chipValueText;
    public static int choiceCheck1 = R.id.choiceCheck1;
    public static int choiceCheck2 = R.id.choiceCheck2;
    public static int choiceCheck3 = R.id.choiceCheck3;
    public static int choiceCheck4 = R.id.choiceCheck4;
    public static int choiceImage1 = R.id.choiceImage1;
    public static int choiceImage2 = R.id.choiceImage2;
    public static int choiceImage3 = R.id.choiceImage3;
    public static int choiceImage4 = R.id.choiceImage4;
    public static int choiceRow1 = R.id.choiceRow1;
    public static int choiceRow2 = R.id.choiceRow2;
    public static int choiceRow3 = R.id.choiceRow3;
    public static int choiceRow4 = R.id.choiceRow4;
    public static int claimAdButton = R.id.claimAdButton;
    public static int claimButton = R.id.claimButton;
    public static int claimButton1 = R.id.claimButton1;
    public static int claimButton2 = R.id.claimButton2;
    public static int claimButton3 = R.id.claimButton3;
    public static int claimButton4 = R.id.claimButton4;
    public static int claimButton5 = R.id.claimButton5;
    /**
     * clickArea copies R.id.rewardButton, the same entry that rewardButton copies further down, so
     * a click handler attached through either name is attached to the same view.
     */
    public static int clickArea = R.id.rewardButton;
    public static int closeButton = R.id.closeButton;
    public static int coinAddImage = R.id.coinAddImage;
    public static int coinAmountText = R.id.coinAmountText;
    public static int coinBox1 = R.id.coinBox1;
    public static int coinBox2 = R.id.coinBox2;
    public static int coinBox3 = R.id.coinBox3;
    public static int coinBox4 = R.id.coinBox4;
    public static int coinIcon = R.id.coinIcon;
    public static int coinIcon1 = R.id.coinIcon1;
    public static int coinIcon2 = R.id.coinIcon2;
    public static int coinIcon3 = R.id.coinIcon3;
    public static int coinIcon4 = R.id.coinIcon4;
    public static int coinImage = R.id.coinImage;
    public static int coinLayout = R.id.coinLayout;
    public static int coinMarketButton = R.id.coinMarketButton;
    public static int coinsBackground = R.id.coinsBackground;
    public static int coinsBox = R.id.coinsBox;
    public static int coinsIcon = R.id.coinsIcon;
    public static int coinsLayout = R.id.coinsLayout;
    public static int coinsPanel = R.id.coinsPanel;
    public static int coinsRow = R.id.coinsRow;
    /**
     * coinsText also feeds homeCoinText below, so both fields name one view. coins_text on the
     * next line copies a separate R.id entry and is not an alias.
     */
    public static int coinsText = R.id.coinsText;
    public static int coins_text = R.id.coins_text;
    public static int collectButton = R.id.collectButton;
    public static int collectFrame = R.id.collectFrame;
    public static int colorCardArea = R.id.colorCardArea;
    public static int columnsFrame = R.id.columnsFrame;
    public static int contentLayout = R.id.contentLayout;
    public static int cornerButton = R.id.cornerButton;
    public static int countText = R.id.countText;
    public static int counterText = R.id.counterText;
    public static int cropOverlay = R.id.cropOverlay;
    public static int currentCardSlot = R.id.currentCardSlot;
    public static int currentValueText = R.id.currentValueText;
    public static int currentWinnerIndexText = R.id.currentWinnerIndexText;
    public static int dayAmount1 = R.id.dayAmount1;
    public static int dayAmount2 = R.id.dayAmount2;
    public static int dayAmount3 = R.id.dayAmount3;
    public static int dayAmount4 = R.id.dayAmount4;
    public static int dayAmount5 = R.id.dayAmount5;
    public static int dayAmount6 = R.id.dayAmount6;
    public static int dayAmount7 = R.id.dayAmount7;
    public static int dayBox1 = R.id.dayBox1;
    public static int dayBox2 = R.id.dayBox2;
    public static int dayBox3 = R.id.dayBox3;
    public static int dayBox4 = R.id.dayBox4;
    public static int dayBox5 = R.id.dayBox5;
    public static int dayBox6 = R.id.dayBox6;
    public static int dayBox7 = R.id.dayBox7;
    public static int dayChest1 = R.id.dayChest1;
    public static int dayChest2 = R.id.dayChest2;
    public static int dayChest3 = R.id.dayChest3;
    public static int dayChest4 = R.id.dayChest4;
    public static int dayChest5 = R.id.dayChest5;
    public static int dayChest6 = R.id.dayChest6;
    public static int dayChest7 = R.id.dayChest7;
    public static int dayFrame1 = R.id.dayFrame1;
    public static int dayFrame2 = R.id.dayFrame2;
    public static int dayFrame3 = R.id.dayFrame3;
    public static int dayFrame4 = R.id.dayFrame4;
    public static int dayFrame5 = R.id.dayFrame5;
    public static int dayFrame6 = R.id.dayFrame6;
    public static int dayFrame7 = R.id.dayFrame7;
    public static int dayFrameRow = R.id.dayFrameRow;
    public static int dayIcon1 = R.id.dayIcon1;
    public static int dayIcon2 = R.id.dayIcon2;
    public static int dayIcon3 = R.id.dayIcon3;
    public static int dayIcon4 = R.id.dayIcon4;
    public static int dayIcon5 = R.id.dayIcon5;
    public static int dayIcon6 = R.id.dayIcon6;
    public static int dayIcon7 = R.id.dayIcon7;
    public static int dayLabel1 = R.id.dayLabel1;
    public static int dayLabel2 = R.id.dayLabel2;
    public static int dayLabel3 = R.id.dayLabel3;
    public static int dayLabel4 = R.id.dayLabel4;
    public static int dayLabel5 = R.id.dayLabel5;
    public static int dayLabel6 = R.id.dayLabel6;
    public static int dayLabel7 = R.id.dayLabel7;
    public static int dayLabelRow = R.id.dayLabelRow;
    public static int dayPanelBackground = R.id.dayPanelBackground;
    public static int dayPanelContent = R.id.dayPanelContent;
    public static int dayRibbon1 = R.id.dayRibbon1;
    public static int dayRibbon2 = R.id.dayRibbon2;
    public static int dayRibbon3 = R.id.dayRibbon3;
    public static int dayRibbon4 = R.id.dayRibbon4;
    public static int dayRibbon5 = R.id.dayRibbon5;
    public static int dayRibbon6 = R.id.dayRibbon6;
    public static int dayRibbon7 = R.id.dayRibbon7;
    public static int dealContainer = R.id.dealContainer;
    public static int deal_deck = R.id.deal_deck;
    public static int deal_layer = R.id.deal_layer;
    public static int deckAnchor = R.id.deckAnchor;
    public static int deckCard = R.id.deckCard;
    public static int deckView = R.id.deckView;
    public static int declareHint = R.id.declareHint;
    public static int declareOverlay = R.id.declareOverlay;
    public static int delta_text = R.id.delta_text;
    public static int discardFrame = R.id.discardFrame;
    public static int discardHint = R.id.discardHint;
    public static int discardPile = R.id.discardPile;
    public static int doubleButton = R.id.doubleButton;
    public static int dropCountText = R.id.dropCountText;
    public static int dualScorePanel = R.id.dualScorePanel;
    public static int editNameCheck = R.id.editNameCheck;
    public static int effectsContainer = R.id.effectsContainer;
    public static int eighthRoundWinsText = R.id.eighthRoundWinsText;
    public static int femaleRadio = R.id.femaleRadio;
    public static int fifthRoundWinsText = R.id.fifthRoundWinsText;
    public static int firstLabel = R.id.firstLabel;
    public static int firstRoundWinsText = R.id.firstRoundWinsText;
    public static int firstScoreFrame = R.id.firstScoreFrame;
    public static int firstScoreText = R.id.firstScoreText;
    public static int firstTurnText = R.id.firstTurnText;
    public static int flashImage = R.id.flashImage;
    public static int fourthRoundWinsText = R.id.fourthRoundWinsText;
    public static int frmMain = R.id.frmMain;
    public static int fullCountText = R.id.fullCountText;
    public static int fulliExtraCountText = R.id.fulliExtraCountText;
    public static int fulliMeldCountText = R.id.fulliMeldCountText;
    public static int gameLayout = R.id.gameLayout;
    public static int gameOverLayout = R.id.gameOverLayout;
    /**
     * gameRoot is also the source of gameTable two lines down. game_root copies a different R.id
     * entry, so it is not interchangeable with these two.
     */
    public static int gameRoot = R.id.gameRoot;
    public static int gameRootLayout = R.id.gameRootLayout;
    /**
     * gameTable copies R.id.gameRoot, the same id as gameRoot above, so both fields reach one root
     * view.
     */
    public static int gameTable = R.id.gameRoot;
    public static int game_root = R.id.game_root;
    public static int gemIcon = R.id.gemIcon;
    public static int gemsRow = R.id.gemsRow;
    public static int genderGroup = R.id.genderGroup;
    public static int grid = R.id.grid;
    public static int gridFrame = R.id.gridFrame;
    public static int groupContainer = R.id.groupContainer;
    public static int groupOneImage1 = R.id.groupOneImage1;
    public static int groupOneImage2 = R.id.groupOneImage2;
    public static int groupOneImage3 = R.id.groupOneImage3;
    public static int groupOneImage4 = R.id.groupOneImage4;
    public static int groupOneImage5 = R.id.groupOneImage5;
    public static int groupOneLabel = R.id.groupOneLabel;
    public static int groupOneOption1 = R.id.groupOneOption1;
    public static int groupOneOption2 = R.id.groupOneOption2;
    public static int groupOneOption3 = R.id.groupOneOption3;
    public static int groupOneOption4 = R.id.groupOneOption4;
    public static int groupOneOption5 = R.id.groupOneOption5;
    public static int groupOneTick1 = R.id.groupOneTick1;
    public static int groupOneTick2 = R.id.groupOneTick2;
    public static int groupOneTick3 = R.id.groupOneTick3;
    public static int groupOneTick4 = R.id.groupOneTick4;
    public static int groupOneTick5 = R.id.groupOneTick5;
    public static int groupOneTickFrame1 = R.id.groupOneTickFrame1;
    public static int groupOneTickFrame2 = R.id.groupOneTickFrame2;
    public static int groupOneTickFrame3 = R.id.groupOneTickFrame3;
    public static int groupOneTickFrame4 = R.id.groupOneTickFrame4;
    public static int groupOneTickFrame5 = R.id.groupOneTickFrame5;
    public static int groupTwoImage1 = R.id.groupTwoImage1;
    public static int groupTwoImage2 = R.id.groupTwoImage2;
    public static int groupTwoImage3 = R.id.groupTwoImage3;
    public static int groupTwoImage4 = R.id.groupTwoImage4;
    public static int groupTwoImage5 = R.id.groupTwoImage5;
    public static int groupTwoLabel = R.id.groupTwoLabel;
    public static int groupTwoOption1 = R.id.groupTwoOption1;
    public static int groupTwoOption2 = R.id.groupTwoOption2;
    public static int groupTwoOption3 = R.id.groupTwoOption3;
    public static int groupTwoOption4 = R.id.groupTwoOption4;
    public static int groupTwoOption5 = R.id.groupTwoOption5;
    public static int groupTwoTick1 = R.id.groupTwoTick1;
    public static int groupTwoTick2 = R.id.groupTwoTick2;
    public static int groupTwoTick3 = R.id.groupTwoTick3;
    public static int groupTwoTick4 = R.id.groupTwoTick4;
    public static int groupTwoTick5 = R.id.groupTwoTick5;
    public static int groupTwoTickFrame1 = R.id.groupTwoTickFrame1;
    public static int groupTwoTickFrame2 = R.id.groupTwoTickFrame2;
    public static int groupTwoTickFrame3 = R.id.groupTwoTickFrame3;
    public static int groupTwoTickFrame4 = R.id.groupTwoTickFrame4;
    public static int groupTwoTickFrame5 = R.id.groupTwoTickFrame5;
    public static int gujaratiDivider = R.id.gujaratiDivider;
    public static int handAnchor = R.id.handAnchor;
    public static int handFrame = R.id.handFrame;
    public static int header = R.id.header;
    public static int headerAmount = R.id.headerAmount;
    public static int headerCards = R.id.headerCards;
    public static int headerImage = R.id.headerImage;
    public static int headerLayout = R.id.headerLayout;
    public static int headerPlayer = R.id.headerPlayer;
    public static int headerPoints = R.id.headerPoints;
    public static int headerResult = R.id.headerResult;
    public static int headerRow = R.id.headerRow;
    public static int headertext = R.id.headertext;
    public static int helpImage = R.id.helpImage;
    public static int hiddenTrumpCard = R.id.hiddenTrumpCard;
    public static int highButton = R.id.highButton;
    public static int highCardArea = R.id.highCardArea;
    public static int historyBoard = R.id.historyBoard;
    public static int historyButton = R.id.historyButton;
    /**
     * historyPager copies R.id.cardPagerView; no other field here uses that entry, so only this
     * name reaches that view.
     */
    public static int historyPager = R.id.cardPagerView;
    public static int homeButton = R.id.homeButton;
    /**
     * homeCoinText copies R.id.coinsText, the same id as coinsText, so coin text written through
     * either field appears in one view.
     */
    public static int homeCoinText = R.id.coinsText;
    public static int iconEntry = R.id.iconEntry;
    public static int iconGlow = R.id.iconGlow;
    public static int iconImage = R.id.iconImage;
    public static int iconPoints = R.id.iconPoints;
    public static int iconPrize = R.id.iconPrize;
    public static int imgBack = R.id.imgBack;
    public static int imgBoxCoin = R.id.imgBoxCoin;
    public static int imgCoinIcon = R.id.imgCoinIcon;
    public static int imgCoinLock = R.id.imgCoinLock;
    public static int imgCountryFlag2 = R.id.imgCountryFlag2;
    public static int imgCountryFlag3 = R.id.imgCountryFlag3;
    public static int imgCountryFlag4 = R.id.imgCountryFlag4;
    public static int imgCountryFlag5 = R.id.imgCountryFlag5;
    public static int imgImage = R.id.imgImage;
    public static int imgPlayer2 = R.id.imgPlayer2;
    public static int imgPlayer3 = R.id.imgPlayer3;
    public static int imgPlayer4 = R.id.imgPlayer4;
    public static int imgPlayer5 = R.id.imgPlayer5;
    public static int imgSettingClose = R.id.imgSettingClose;
    public static int imgboxdialoglearn = R.id.imgboxdialoglearn;
    /**
     * imgcross copies R.id.selectorCloseButton, whose R name bears no resemblance to the field
     * name; search for the R name when tracing this view in a layout.
     */
    public static int imgcross = R.id.selectorCloseButton;
    public static int imginfo = R.id.imginfo;
    public static int infoBar = R.id.infoBar;
    public static int introOverlay = R.id.introOverlay;
    public static int introPanel = R.id.introPanel;
    public static int introShade = R.id.introShade;
    public static int itemCoins = R.id.itemCoins;
    public static int itemDescription = R.id.itemDescription;
    public static int itemGems = R.id.itemGems;
    public static int itemLayout = R.id.itemLayout;
    public static int itemProgress = R.id.itemProgress;
    public static int itemRow = R.id.itemRow;
    public static int itemTitle = R.id.itemTitle;
    public static int ivBackground = R.id.ivBackground;
    public static int ivBetIcon = R.id.ivBetIcon;
    public static int ivBottomCard = R.id.ivBottomCard;
    public static int ivCenterCard = R.id.ivCenterCard;
    public static int ivCoinTarget = R.id.ivCoinTarget;
    public static int ivCountIcon = R.id.ivCountIcon;
    public static int ivDeal = R.id.ivDeal;
    public static int ivDeck = R.id.ivDeck;
    public static int ivFirstCard = R.id.ivFirstCard;
    public static int ivJoker = R.id.ivJoker;
    public static int ivTable = R.id.ivTable;
    public static int ivTableLogo = R.id.ivTableLogo;
    public static int ivThrowPile = R.id.ivThrowPile;
    public static int j8 = R.id.j8;
    public static int jokerSlot = R.id.jokerSlot;
    public static int languageContainer = R.id.languageContainer;
    public static int languageGroup = R.id.languageGroup;
    public static int leftButton = R.id.leftButton;
    public static int leftDeck = R.id.leftDeck;
    /**
     * The leftSeat fields map to leftTop R entries: Avatar uses leftTopBadge, Coins leftTopLabel,
     * Frame leftTopSeat, Highlight leftTopGlow and Name leftTopName. leftSeatLayout is the
     * exception and copies its own same-named entry.
     */
    public static int leftSeatAvatar = R.id.leftTopBadge;
    public static int leftSeatBidText = R.id.leftSeatBidText;
    public static int leftSeatCoins = R.id.leftTopLabel;
    public static int leftSeatFrame = R.id.leftTopSeat;
    public static int leftSeatHighlight = R.id.leftTopGlow;
    public static int leftSeatLayout = R.id.leftSeatLayout;
    public static int leftSeatName = R.id.leftTopName;
    /**
     * leftSeatPile and left_seat_anchor two lines down both copy R.id.leftAnchor, so pile and
     * anchor lookups for this seat resolve to one view.
     */
    public static int leftSeatPile = R.id.leftAnchor;
    public static int leftThemePanel = R.id.leftThemePanel;
    public static int left_seat_anchor = R.id.leftAnchor;
    public static int level_icon = R.id.level_icon;
    public static int linProduct = R.id.linProduct;
    public static int lockedFrame1 = R.id.lockedFrame1;
    public static int lockedFrame2 = R.id.lockedFrame2;
    public static int lockedFrame3 = R.id.lockedFrame3;
    public static int lockedFrame4 = R.id.lockedFrame4;
    public static int lockedFrame5 = R.id.lockedFrame5;
    public static int logoImage = R.id.logoImage;
    public static int loserMark = R.id.loserMark;
    public static int loserPanel = R.id.loserPanel;
    public static int lowButton = R.id.lowButton;
    public static int maleRadio = R.id.maleRadio;
    public static int meld_icon_first = R.id.meld_icon_first;
    public static int meld_icon_fourth = R.id.meld_icon_fourth;
    public static int meld_icon_second = R.id.meld_icon_second;
    public static int meld_icon_third = R.id.meld_icon_third;
    public static int meld_text_first = R.id.meld_text_first;
    public static int meld_text_fourth = R.id.meld_text_fourth;
    public static int meld_text_second = R.id.meld_text_second;
    public static int meld_text_third = R.id.meld_text_third;
    public static int melds_close = R.id.melds_close;
    public static int melds_content = R.id.melds_content;
    public static int melds_frame = R.id.melds_frame;
    public static int melds_title = R.id.melds_title;
    public static int menuButton = R.id.menuButton;
    public static int midDropCountText = R.id.midDropCountText;
    public static int minusButton = R.id.minusButton;
    public static int myTeamBoard = R.id.myTeamBoard;
    public static int myTeamHeaderPanel = R.id.myTeamHeaderPanel;
    public static int myTeamHeaderText = R.id.myTeamHeaderText;
    public static int myTeamLossLabel = R.id.myTeamLossLabel;
    public static int myTeamLossPanel = R.id.myTeamLossPanel;
    public static int myTeamLossText = R.id.myTeamLossText;
    public static int myTeamResultPanel = R.id.myTeamResultPanel;
    public static int myTeamRoundTag = R.id.myTeamRoundTag;
    public static int myTeamRoundTagText = R.id.myTeamRoundTagText;
    public static int myTeamRoundText = R.id.myTeamRoundText;
    public static int myTeamScorePanel = R.id.myTeamScorePanel;
    public static int myTeamSeatsPanel = R.id.myTeamSeatsPanel;
    public static int myTeamStatsPanel = R.id.myTeamStatsPanel;
    public static int myTeamStatsRow = R.id.myTeamStatsRow;
    public static int myTeamThirdSeat = R.id.myTeamThirdSeat;
    public static int myTeamThirdSeatSlot = R.id.myTeamThirdSeatSlot;
    public static int myTeamTotalTag = R.id.myTeamTotalTag;
    public static int myTeamTotalTagText = R.id.myTeamTotalTagText;
    public static int myTeamTotalText = R.id.myTeamTotalText;
    public static int myTeamWinIcon = R.id.myTeamWinIcon;
    public static int myTeamWinIconOverlay = R.id.myTeamWinIconOverlay;
    public static int nameBar = R.id.nameBar;
    public static int nameBox = R.id.nameBox;
    public static int nameField = R.id.nameField;
    public static int nameHint = R.id.nameHint;
    public static int nameLabel = R.id.nameLabel;
    public static int nativeAdRoot = R.id.nativeAdRoot;
    public static int nextCardImage = R.id.nextCardImage;
    public static int nextPageButton = R.id.nextPageButton;
    public static int offerClose = R.id.offerClose;
    public static int offerFrame = R.id.offerFrame;
    public static int offerImage = R.id.offerImage;
    public static int offerPrice = R.id.offerPrice;
    public static int operatorIcon1 = R.id.operatorIcon1;
    public static int operatorIcon2 = R.id.operatorIcon2;
    public static int opponentBoard = R.id.opponentBoard;
    public static int opponentHeaderPanel = R.id.opponentHeaderPanel;
    public static int opponentHeaderText = R.id.opponentHeaderText;
    public static int opponentLossLabel = R.id.opponentLossLabel;
    public static int opponentLossPanel = R.id.opponentLossPanel;
    public static int opponentLossText = R.id.opponentLossText;
    public static int opponentOneAvatar = R.id.opponentOneAvatar;
    public static int opponentOneAvatarFrame = R.id.opponentOneAvatarFrame;
    public static int opponentOneBadge = R.id.opponentOneBadge;
    public static int opponentOneName = R.id.opponentOneName;
    public static int opponentResultPanel = R.id.opponentResultPanel;
    public static int opponentRoundTag = R.id.opponentRoundTag;
    public static int opponentRoundTagText = R.id.opponentRoundTagText;
    public static int opponentRoundText = R.id.opponentRoundText;
    public static int opponentScorePanel = R.id.opponentScorePanel;
    public static int opponentSeatsPanel = R.id.opponentSeatsPanel;
    public static int opponentStatsPanel = R.id.opponentStatsPanel;
    public static int opponentStatsRow = R.id.opponentStatsRow;
    public static int opponentThirdSeat = R.id.opponentThirdSeat;
    public static int opponentThirdSeatSlot = R.id.opponentThirdSeatSlot;
    public static int opponentThreeAvatar = R.id.opponentThreeAvatar;
    public static int opponentThreeAvatarFrame = R.id.opponentThreeAvatarFrame;
    public static int opponentThreeBadge = R.id.opponentThreeBadge;
    public static int opponentThreeName = R.id.opponentThreeName;
    public static int opponentTotalTag = R.id.opponentTotalTag;
    public static int opponentTotalTagText = R.id.opponentTotalTagText;
    public static int opponentTotalText = R.id.opponentTotalText;
    public static int opponentTwoAvatar = R.id.opponentTwoAvatar;
    public static int opponentTwoAvatarFrame = R.id.opponentTwoAvatarFrame;
    public static int opponentTwoBadge = R.id.opponentTwoBadge;
    public static int opponentTwoName = R.id.opponentTwoName;
    public static int opponentWinIcon = R.id.opponentWinIcon;
    public static int opponentWinIconOverlay = R.id.opponentWinIconOverlay;
    public static int optionButtonFourth = R.id.optionButtonFourth;
    public static int optionButtonFrame = R.id.optionButtonFrame;
    public static int optionButtonSecond = R.id.optionButtonSecond;
    public static int optionButtonThird = R.id.optionButtonThird;
    public static int optionButtonTop = R.id.optionButtonTop;
    public static int optionFrameFirst = R.id.optionFrameFirst;
    public static int optionFrameFourth = R.id.optionFrameFourth;
    public static int optionFrameSecond = R.id.optionFrameSecond;
    public static int optionFrameThird = R.id.optionFrameThird;
    public static int optionLabelFirst = R.id.optionLabelFirst;
    public static int optionLabelFourth = R.id.optionLabelFourth;
    public static int optionLabelSecond = R.id.optionLabelSecond;
    public static int optionLabelThird = R.id.optionLabelThird;
    public static int optionsBar = R.id.optionsBar;
    public static int optionsCheckImage = R.id.optionsCheckImage;
    public static int optionsContainer = R.id.optionsContainer;
    public static int optionsHeader = R.id.optionsHeader;
    public static int optionsIcon = R.id.optionsIcon;
    public static int optionsImage = R.id.optionsImage;
    public static int optionsLabel = R.id.optionsLabel;
    public static int optionsLayout = R.id.optionsLayout;
    public static int optionsList = R.id.optionsList;
    public static int optionsText = R.id.optionsText;
    public static int overlayBackground = R.id.overlayBackground;
    public static int overlayTopView = R.id.overlayTopView;
    public static int ownPlayCountText = R.id.ownPlayCountText;
    /**
     * pageIndicatorText is also the source of round_winner_text further down, so text set through
     * either field overwrites the same view.
     */
    public static int pageIndicatorText = R.id.pageIndicatorText;
    /**
     * page_count copies R.id.scoreHeaderFourth and page_number copies R.id.scoreHeaderSecond.
     * These are the same ids that scoreHeaderFourth and scoreHeaderSecond hold, so page text and
     * score headers share those views.
     */
    public static int page_count = R.id.scoreHeaderFourth;
    public static int page_number = R.id.scoreHeaderSecond;
    public static int pagerButtonsLayout = R.id.pagerButtonsLayout;
    public static int partnerOneAvatar = R.id.partnerOneAvatar;
    public static int partnerOneAvatarFrame = R.id.partnerOneAvatarFrame;
    public static int partnerOneBadge = R.id.partnerOneBadge;
    public static int partnerOneName = R.id.partnerOneName;
    public static int partnerTwoAvatar = R.id.partnerTwoAvatar;
    public static int partnerTwoAvatarFrame = R.id.partnerTwoAvatarFrame;
    public static int partnerTwoBadge = R.id.partnerTwoBadge;
    public static int partnerTwoName = R.id.partnerTwoName;
    public static int penaltyCountText = R.id.penaltyCountText;
    public static int picFrame = R.id.picFrame;
    public static int pilePanel = R.id.pilePanel;
    public static int platformBox = R.id.platformBox;
    public static int playAgainButton = R.id.playAgainButton;
    public static int playRoot = R.id.playRoot;
    /**
     * playedCardSlot0 through playedCardSlot3 share their R.id entries with centerCardSeat0
     * through centerCardSeat3 above, so renaming these R entries affects both sets of fields.
     */
    public static int playedCardSlot0 = R.id.playedCardSlot0;
    public static int playedCardSlot1 = R.id.playedCardSlot1;
    public static int playedCardSlot2 = R.id.playedCardSlot2;
    public static int playedCardSlot3 = R.id.playedCardSlot3;
    public static int playerAvatar = R.id.playerAvatar;
    public static int playerAvatarFrame = R.id.playerAvatarFrame;
    public static int playerBadge = R.id.playerBadge;
    public static int playerBaseLayout = R.id.playerBaseLayout;
    public static int playerCardImage = R.id.playerCardImage;
    public static int playerColumn = R.id.playerColumn;
    public static int playerName = R.id.playerName;
    public static int playerScoreAnchor = R.id.playerScoreAnchor;
    public static int playsLeftText = R.id.playsLeftText;
    public static int plusButton = R.id.plusButton;
    public static int pointLayout = R.id.pointLayout;
    public static int pointer = R.id.pointer;
    public static int pointsBackground = R.id.pointsBackground;
    public static int pointsColumn = R.id.pointsColumn;
    public static int pointsText = R.id.pointsText;
    public static int potInfoLayout = R.id.potInfoLayout;
    public static int previewContainer = R.id.previewContainer;
    public static int previousPageButton = R.id.previousPageButton;
    public static int priceLayout = R.id.priceLayout;
    public static int priceText = R.id.priceText;
    public static int primaryButton = R.id.primaryButton;
    public static int prizeValueText = R.id.prizeValueText;
    public static int profileBox1 = R.id.profileBox1;
    public static int profileBox2 = R.id.profileBox2;
    public static int profileBox3 = R.id.profileBox3;
    public static int profileBox4 = R.id.profileBox4;
    public static int pureSequenceCountText = R.id.pureSequenceCountText;
    public static int radioEnglish = R.id.radioEnglish;
    public static int radioGujarati = R.id.radioGujarati;
    public static int radioHindi = R.id.radioHindi;
    public static int radioMarathi = R.id.radioMarathi;
    public static int rateText = R.id.rateText;
    public static int removeAdsBuy = R.id.removeAdsBuy;
    public static int removeAdsClose = R.id.removeAdsClose;
    public static int removeAdsFrame = R.id.removeAdsFrame;
    public static int removeAdsImage = R.id.removeAdsImage;
    public static int removeAdsText = R.id.removeAdsText;
    public static int removeAdsTitle = R.id.removeAdsTitle;
    public static int resetButton = R.id.resetButton;
    public static int resultColumn = R.id.resultColumn;
    public static int resultEffect = R.id.resultEffect;
    public static int resultImage = R.id.resultImage;
    public static int resultLabel = R.id.resultLabel;
    public static int resultMessageText = R.id.resultMessageText;
    public static int resultOverlay = R.id.resultOverlay;
    public static int resultPanel = R.id.resultPanel;
    public static int retryButton = R.id.retryButton;
    /**
     * rewardButton shares R.id.rewardButton with clickArea above, so the two names reach one view.
     */
    public static int rewardButton = R.id.rewardButton;
    public static int ribbonImage = R.id.ribbonImage;
    public static int rightButton = R.id.rightButton;
    public static int rightDeck = R.id.rightDeck;
    /**
     * The rightSeat fields map to rightTop R entries: Avatar uses rightTopBadge, Coins
     * rightTopLabel, Frame rightTopSeat, Highlight rightTopGlow and Name rightTopName.
     * rightSeatLayout copies its own same-named entry.
     */
    public static int rightSeatAvatar = R.id.rightTopBadge;
    public static int rightSeatBidText = R.id.rightSeatBidText;
    public static int rightSeatCoins = R.id.rightTopLabel;
    public static int rightSeatFrame = R.id.rightTopSeat;
    public static int rightSeatHighlight = R.id.rightTopGlow;
    public static int rightSeatLayout = R.id.rightSeatLayout;
    public static int rightSeatName = R.id.rightTopName;
    /**
     * rightSeatPile and right_seat_anchor two lines down both copy R.id.rightAnchor, so this
     * seat's pile and anchor are one view.
     */
    public static int rightSeatPile = R.id.rightAnchor;
    public static int rightThemePanel = R.id.rightThemePanel;
    public static int right_seat_anchor = R.id.rightAnchor;
    public static int rootLayout = R.id.rootLayout;
    /**
     * roundInfoText copies R.id.betText, the same id as betText, so round info and bet text
     * written through these two fields land in the same view.
     */
    public static int roundInfoText = R.id.betText;
    public static int roundLabelLayout = R.id.roundLabelLayout;
    public static int roundPager = R.id.roundPager;
    public static int roundPanel = R.id.roundPanel;
    public static int roundText = R.id.roundText;
    public static int round_board = R.id.round_board;
    /**
     * round_winner_text copies R.id.pageIndicatorText, the same id as pageIndicatorText, so both
     * fields name one view.
     */
    public static int round_winner_text = R.id.pageIndicatorText;
    public static int rowBody = R.id.rowBody;
    public static int rowContainer = R.id.rowContainer;
    public static int rowContent = R.id.rowContent;
    public static int rowEntry = R.id.rowEntry;
    public static int rowPoints = R.id.rowPoints;
    public static int rowPrize = R.id.rowPrize;
    public static int rowRound = R.id.rowRound;
    public static int rowTopBar = R.id.rowTopBar;
    public static int saveButton = R.id.saveButton;
    public static int scoreBoard = R.id.scoreBoard;
    public static int scoreBoardContent = R.id.scoreBoardContent;
    public static int scoreBoardImage = R.id.scoreBoardImage;
    public static int scoreBoardPanel = R.id.scoreBoardPanel;
    public static int scoreBox = R.id.scoreBox;
    public static int scoreCloseButton = R.id.scoreCloseButton;
    public static int scoreDialogHeader = R.id.scoreDialogHeader;
    public static int scoreDialogTitle = R.id.scoreDialogTitle;
    public static int scoreHeaderFirst = R.id.scoreHeaderFirst;
    /**
     * scoreHeaderFourth and scoreHeaderSecond share their R.id entries with page_count and
     * page_number above.
     */
    public static int scoreHeaderFourth = R.id.scoreHeaderFourth;
    public static int scoreHeaderSecond = R.id.scoreHeaderSecond;
    public static int scoreHeaderThird = R.id.scoreHeaderThird;
    public static int scoreIcon = R.id.scoreIcon;
    public static int scoreLabel = R.id.scoreLabel;
    public static int scorePanel = R.id.scorePanel;
    public static int scoreRoundLayout = R.id.scoreRoundLayout;
    public static int scoreText = R.id.scoreText;
    public static int scoreTitle1 = R.id.scoreTitle1;
    public static int scoreTitle2 = R.id.scoreTitle2;
    public static int scoreTitle3 = R.id.scoreTitle3;
    public static int scoreTitle4 = R.id.scoreTitle4;
    public static int scoreTitle5 = R.id.scoreTitle5;
    public static int scoreTitle6 = R.id.scoreTitle6;
    public static int scoreValue1 = R.id.scoreValue1;
    public static int scoreValue2 = R.id.scoreValue2;
    public static int scoreValue3 = R.id.scoreValue3;
    public static int scoreValue4 = R.id.scoreValue4;
    public static int scoreValue5 = R.id.scoreValue5;
    public static int scoreValue6 = R.id.scoreValue6;
    public static int scoreboardOverlay = R.id.scoreboardOverlay;
    public static int scratchCard1 = R.id.scratchCard1;
    public static int scratchCard2 = R.id.scratchCard2;
    public static int scratchCard3 = R.id.scratchCard3;
    public static int scratchCard4 = R.id.scratchCard4;
    public static int scratchCard5 = R.id.scratchCard5;
    public static int seat1 = R.id.seat1;
    public static int seat2 = R.id.seat2;
    public static int seat3 = R.id.seat3;
    public static int seat4 = R.id.seat4;
    /**
     * The seatLeft fields copy leftBottom entries (Badge, Label, Seat, Glow, Name) and
     * seatLeftPile copies extraLeftAnchor. The seatRight fields copy top entries, while the
     * seatTopRight fields copy rightBottom entries and extraRightAnchor. Go by these R names, not
     * the field names, when matching a field to a layout position.
     */
    public static int seatLeftAvatar = R.id.leftBottomBadge;
    public static int seatLeftCoins = R.id.leftBottomLabel;
    public static int seatLeftFrame = R.id.leftBottomSeat;
    public static int seatLeftHighlight = R.id.leftBottomGlow;
    public static int seatLeftName = R.id.leftBottomName;
    /**
     * seatLeftPile and seat_left_anchor further down both copy R.id.extraLeftAnchor, so they name
     * one view.
     */
    public static int seatLeftPile = R.id.extraLeftAnchor;
    public static int seatRightAvatar = R.id.topBadge;
    public static int seatRightCoins = R.id.topLabel;
    public static int seatRightFrame = R.id.topSeat;
    public static int seatRightHighlight = R.id.topGlow;
    public static int seatRightName = R.id.topName;
    /**
     * seatRightPile and seat_right_anchor both copy R.id.topAnchor, so this seat's pile and anchor
     * resolve to a single view.
     */
    public static int seatRightPile = R.id.topAnchor;
    public static int seatTopRightAvatar = R.id.rightBottomBadge;
    public static int seatTopRightCoins = R.id.rightBottomLabel;
    public static int seatTopRightFrame = R.id.rightBottomSeat;
    public static int seatTopRightHighlight = R.id.rightBottomGlow;
    public static int seatTopRightName = R.id.rightBottomName;
    /**
     * seatTopRightPile and seat_top_right_anchor both copy R.id.extraRightAnchor, so the two
     * fields name the same view.
     */
    public static int seatTopRightPile = R.id.extraRightAnchor;
    /**
     * These three anchor fields repeat ids already held by seatLeftPile, seatRightPile and
     * seatTopRightPile above: extraLeftAnchor, topAnchor and extraRightAnchor respectively.
     */
    public static int seat_left_anchor = R.id.extraLeftAnchor;
    public static int seat_right_anchor = R.id.topAnchor;
    public static int seat_top_right_anchor = R.id.extraRightAnchor;
    public static int secondScoreFrame = R.id.secondScoreFrame;
    public static int secondScoreText = R.id.secondScoreText;
    public static int secondaryButton = R.id.secondaryButton;
    public static int secondaryIcon = R.id.secondaryIcon;
    public static int secondaryPanel = R.id.secondaryPanel;
    public static int secondaryText = R.id.secondaryText;
    public static int selectedBadge = R.id.selectedBadge;
    public static int sequenceCountText = R.id.sequenceCountText;
    public static int setCountText = R.id.setCountText;
    public static int settingButton1 = R.id.settingButton1;
    public static int settingButton2 = R.id.settingButton2;
    public static int settingButton3 = R.id.settingButton3;
    public static int settingButton4 = R.id.settingButton4;
    public static int settingButton5 = R.id.settingButton5;
    public static int settingButton6 = R.id.settingButton6;
    public static int settingLabel1 = R.id.settingLabel1;
    public static int settingLabel2 = R.id.settingLabel2;
    public static int settingLabel3 = R.id.settingLabel3;
    public static int settingLabel4 = R.id.settingLabel4;
    public static int settingLabel5 = R.id.settingLabel5;
    public static int settingLabel6 = R.id.settingLabel6;
    /**
     * settingsBoard, settingsContent and settingsFrame copy R.id.sortOptionsOverlay,
     * sortOptionsContent and sortOptionsPanel. Their R names do not match the field names, while
     * settingsHeading, settingsPanel and settingsTitle below copy same-named entries.
     */
    public static int settingsBoard = R.id.sortOptionsOverlay;
    public static int settingsContent = R.id.sortOptionsContent;
    public static int settingsFrame = R.id.sortOptionsPanel;
    public static int settingsHeading = R.id.settingsHeading;
    public static int settingsPanel = R.id.settingsPanel;
    public static int settingsTitle = R.id.settingsTitle;
    public static int shakeView = R.id.shakeView;
    public static int show_overlay = R.id.show_overlay;
    public static int shuffleBanner = R.id.shuffleBanner;
    public static int shuffleDots = R.id.shuffleDots;
    public static int shuffleOverlay = R.id.shuffleOverlay;
    public static int shuffleScreen = R.id.shuffleScreen;
    public static int shuffleTitle = R.id.shuffleTitle;
    public static int sideButton = R.id.sideButton;
    public static int sideImage = R.id.sideImage;
    public static int sideLabel = R.id.sideLabel;
    public static int sidePanel = R.id.sidePanel;
    public static int sideTab = R.id.sideTab;
    public static int slotBackground1 = R.id.slotBackground1;
    public static int slotBackground2 = R.id.slotBackground2;
    public static int slotBackground3 = R.id.slotBackground3;
    public static int slotBackground4 = R.id.slotBackground4;
    public static int slotBackground5 = R.id.slotBackground5;
    public static int slotCoinText1 = R.id.slotCoinText1;
    public static int slotCoinText2 = R.id.slotCoinText2;
    public static int slotCoinText3 = R.id.slotCoinText3;
    public static int slotCoinText4 = R.id.slotCoinText4;
    public static int slotCoinText5 = R.id.slotCoinText5;
    public static int slotFrame1 = R.id.slotFrame1;
    public static int slotFrame2 = R.id.slotFrame2;
    public static int slotFrame3 = R.id.slotFrame3;
    public static int slotFrame4 = R.id.slotFrame4;
    public static int slotFrame5 = R.id.slotFrame5;
    public static int slotIcon1 = R.id.slotIcon1;
    public static int slotIcon2 = R.id.slotIcon2;
    public static int slotIcon3 = R.id.slotIcon3;
    public static int slotIcon4 = R.id.slotIcon4;
    public static int slotIcon5 = R.id.slotIcon5;
    public static int slotImage1 = R.id.slotImage1;
    public static int slotImage2 = R.id.slotImage2;
    public static int slotImage3 = R.id.slotImage3;
    public static int slotImage4 = R.id.slotImage4;
    public static int slotImage5 = R.id.slotImage5;
    public static int slotInfoLayout1 = R.id.slotInfoLayout1;
    public static int slotInfoLayout2 = R.id.slotInfoLayout2;
    public static int slotInfoLayout3 = R.id.slotInfoLayout3;
    public static int slotInfoLayout4 = R.id.slotInfoLayout4;
    public static int slotInfoLayout5 = R.id.slotInfoLayout5;
    public static int slotLabel1 = R.id.slotLabel1;
    public static int slotLabel2 = R.id.slotLabel2;
    public static int slotLabel3 = R.id.slotLabel3;
    public static int slotLabel4 = R.id.slotLabel4;
    public static int slotLabel5 = R.id.slotLabel5;
    public static int slotOutline1 = R.id.slotOutline1;
    public static int slotOutline2 = R.id.slotOutline2;
    public static int slotOutline3 = R.id.slotOutline3;
    public static int slotOutline4 = R.id.slotOutline4;
    public static int slotOutline5 = R.id.slotOutline5;
    /**
     * slot_seat_0 through slot_seat_3 copy their own same-named R.id entries and share no id with
     * playedCardSlot0 through playedCardSlot3 or centerCardSeat0 through centerCardSeat3.
     */
    public static int slot_seat_0 = R.id.slot_seat_0;
    public static int slot_seat_1 = R.id.slot_seat_1;
    public static int slot_seat_2 = R.id.slot_seat_2;
    public static int slot_seat_3 = R.id.slot_seat_3;
    public static int spinButton = R.id.spinButton;
    public static int spinButtonText = R.id.spinButtonText;
    public static int spinsBackground = R.id.spinsBackground;
    public static int spinsIcon = R.id.spinsIcon;
    public static int spinsPanel = R.id.spinsPanel;
    public static int spinsText = R.id.spinsText;
    public static int standardLayout = R.id.standardLayout;
    public static int starImage = R.id.starImage;
    public static int statusButton = R.id.statusButton;
    public static int statusTextView = R.id.statusTextView;
    public static int statusTextView2 = R.id.statusTextView2;
    public static int stockPile = R.id.stockPile;
    public static int suit_icon_1 = R.id.suit_icon_1;
    public static int suit_icon_2 = R.id.suit_icon_2;
    public static int suit_icon_3 = R.id.suit_icon_3;
    public static int suit_icon_4 = R.id.suit_icon_4;
    public static int suit_text_c = R.id.suit_text_c;
    public static int suit_text_f = R.id.suit_text_f;
    public static int suit_text_k = R.id.suit_text_k;
    public static int suit_text_l = R.id.suit_text_l;
    public static int summaryLayout = R.id.summaryLayout;
    public static int summary_close = R.id.summary_close;
    public static int summary_content = R.id.summary_content;
    public static int summary_frame = R.id.summary_frame;
    public static int summary_title = R.id.summary_title;
    /**
     * tabButton1 and tabButton2 copy R.id.firstOptionButton and secondOptionButton, and tabPage1
     * and tabPage2 copy firstOptionContent and secondOptionContent. tabGroup copies its own
     * same-named entry.
     */
    public static int tabButton1 = R.id.firstOptionButton;
    public static int tabButton2 = R.id.secondOptionButton;
    public static int tabGroup = R.id.tabGroup;
    public static int tabPage1 = R.id.firstOptionContent;
    public static int tabPage2 = R.id.secondOptionContent;
    public static int tableBackground = R.id.tableBackground;
    public static int tableInfo = R.id.tableInfo;
    public static int tableLayout = R.id.tableLayout;
    public static int teamOneHands = R.id.teamOneHands;
    public static int teamOneLeftFrame = R.id.teamOneLeftFrame;
    public static int teamOneMindis = R.id.teamOneMindis;
    public static int teamOnePoints = R.id.teamOnePoints;
    public static int teamOneRightFrame = R.id.teamOneRightFrame;
    public static int teamOneScore = R.id.teamOneScore;
    public static int teamOneTricks = R.id.teamOneTricks;
    public static int teamTwoHands = R.id.teamTwoHands;
    public static int teamTwoLeftFrame = R.id.teamTwoLeftFrame;
    public static int teamTwoMindis = R.id.teamTwoMindis;
    public static int teamTwoPoints = R.id.teamTwoPoints;
    public static int teamTwoRightFrame = R.id.teamTwoRightFrame;
    public static int teamTwoScore = R.id.teamTwoScore;
    public static int teamTwoTricks = R.id.teamTwoTricks;
    public static int textAddHere = R.id.textAddHere;
    public static int textEnglish = R.id.textEnglish;
    public static int textGujarati = R.id.textGujarati;
    public static int textHindi = R.id.textHindi;
    public static int textMarathi = R.id.textMarathi;
    public static int themePreview = R.id.themePreview;
    public static int thirdLabel = R.id.thirdLabel;
    public static int timeIcon = R.id.timeIcon;
    public static int timePanel = R.id.timePanel;
    public static int timeText = R.id.timeText;
    public static int timerLayout = R.id.timerLayout;
    public static int timerText = R.id.timerText;
    public static int titleBanner = R.id.titleBanner;
    public static int titleBar = R.id.titleBar;
    public static int titleImage = R.id.titleImage;
    public static int titleRibbon = R.id.titleRibbon;
    public static int titleText = R.id.titleText;
    public static int topBar = R.id.topBar;
    public static int topBarCenter = R.id.topBarCenter;
    public static int topLeftBar = R.id.topLeftBar;
    public static int topPanel = R.id.topPanel;
    public static int topRightBar = R.id.topRightBar;
    public static int topSeatBidText = R.id.topSeatBidText;
    public static int topSeatLayout = R.id.topSeatLayout;
    public static int totalBetText = R.id.totalBetText;
    public static int totalValueText = R.id.totalValueText;
    public static int touchBlocker = R.id.touchBlocker;
    public static int trickSlotBottom = R.id.trickSlotBottom;
    public static int trickSlotLeft = R.id.trickSlotLeft;
    public static int trickSlotLeftLower = R.id.trickSlotLeftLower;
    public static int trickSlotRight = R.id.trickSlotRight;
    public static int trickSlotRightLower = R.id.trickSlotRightLower;
    /**
     * The six trickSlot fields each copy a distinct same-named R.id entry, unlike the seat fields
     * above, which rename their ids.
     */
    public static int trickSlotTop = R.id.trickSlotTop;
    public static int trophyIcon = R.id.trophyIcon;
    public static int trumpCardHolder = R.id.trumpCardHolder;
    public static int trumpPanel = R.id.trumpPanel;
    public static int trumpSuitView = R.id.trumpSuitView;
    public static int turnGlow1 = R.id.turnGlow1;
    public static int turnGlow2 = R.id.turnGlow2;
    public static int turnGlow3 = R.id.turnGlow3;
    public static int turnGlow4 = R.id.turnGlow4;
    public static int turnIndicator = R.id.turnIndicator;
    public static int turnIndicator1 = R.id.turnIndicator1;
    public static int turnIndicator2 = R.id.turnIndicator2;
    public static int turnIndicator3 = R.id.turnIndicator3;
    public static int turnIndicator4 = R.id.turnIndicator4;
    public static int turnIndicator5 = R.id.turnIndicator5;
    public static int turnIndicator6 = R.id.turnIndicator6;
    public static int turnLeftImage = R.id.turnLeftImage;
    public static int tvBottomCard = R.id.tvBottomCard;
    public static int tvButtonLabel = R.id.tvButtonLabel;
    public static int tvCardCount = R.id.tvCardCount;
    public static int tvCenterCard = R.id.tvCenterCard;
    public static int tvCenterMessage = R.id.tvCenterMessage;
    public static int tvCoins = R.id.tvCoins;
    public static int tvEntryLabel = R.id.tvEntryLabel;
    public static int tvEntryValue = R.id.tvEntryValue;
    public static int tvFirstCard = R.id.tvFirstCard;
    public static int tvInfoBottom = R.id.tvInfoBottom;
    public static int tvInfoTop = R.id.tvInfoTop;
    public static int tvPoints = R.id.tvPoints;
    public static int tvPrizeLabel = R.id.tvPrizeLabel;
    public static int tvPrizeValue = R.id.tvPrizeValue;
    public static int tvRound = R.id.tvRound;
    public static int tvTitle = R.id.tvTitle;
    public static int twMessage = R.id.twMessage;
    public static int txt1 = R.id.txt1;
    public static int txt10 = R.id.txt10;
    public static int txt11 = R.id.txt11;
    public static int txt12 = R.id.txt12;
    public static int txt2 = R.id.txt2;
    public static int txt3 = R.id.txt3;
    public static int txt4 = R.id.txt4;
    public static int txt5 = R.id.txt5;
    public static int txt6 = R.id.txt6;
    public static int txt7 = R.id.txt7;
    public static int txt8 = R.id.txt8;
    public static int txt9 = R.id.txt9;
    public static int txtBet = R.id.txtBet;
    public static int txtBetLabel = R.id.txtBetLabel;
    public static int txtCoins1 = R.id.txtCoins1;
    public static int txtCoins2 = R.id.txtCoins2;
    public static int txtCoins3 = R.id.txtCoins3;
    public static int txtCoins4 = R.id.txtCoins4;
    public static int txtDesc = R.id.txtDesc;
    public static int txtFullCallBreak2 = R.id.txtFullCallBreak2;
    public static int txtFullCallBreak3 = R.id.txtFullCallBreak3;
    public static int txtFullCallBreak4 = R.id.txtFullCallBreak4;
    public static int txtFullCallBreak5 = R.id.txtFullCallBreak5;
    public static int txtHowtoplay = R.id.txtHowtoplay;
    public static int txtName1 = R.id.txtName1;
    public static int txtName2 = R.id.txtName2;
    public static int txtName3 = R.id.txtName3;
    public static int txtName4 = R.id.txtName4;
    public static int txtPlayerName1 = R.id.txtPlayerName1;
    public static int txtPlayerName2 = R.id.txtPlayerName2;
    public static int txtPlayerName3 = R.id.txtPlayerName3;
    public static int txtPlayerName4 = R.id.txtPlayerName4;
    public static int txtProduct = R.id.txtProduct;
    public static int txtProductText = R.id.txtProductText;
    public static int txtReward = R.id.txtReward;
    public static int txtSeatNumber2 = R.id.txtSeatNumber2;
    public static int txtSeatNumber3 = R.id.txtSeatNumber3;
    public static int txtSeatNumber4 = R.id.txtSeatNumber4;
    public static int txtSeatNumber5 = R.id.txtSeatNumber5;
    public static int txtStatus = R.id.txtStatus;
    public static int txtTitledialoglearn = R.id.txtTitledialoglearn;
    public static int txtUnlock = R.id.txtUnlock;
    public static int txtUserCallBreak2 = R.id.txtUserCallBreak2;
    public static int txtUserCallBreak3 = R.id.txtUserCallBreak3;
    public static int txtUserCallBreak4 = R.id.txtUserCallBreak4;
    public static int txtUserCallBreak5 = R.id.txtUserCallBreak5;
    public static int typeWriterFrame = R.id.typeWriterFrame;
    /**
     * The remaining fields through the end of the class copy same-named R.id entries. Each one is
     * still a mutable static that is set once, when the class initializes.
     */
    public static int u8 = R.id.u8;
    public static int userImage = R.id.userImage;
    public static int userNameText = R.id.userNameText;
    public static int userPanel = R.id.userPanel;
    public static int userPanel1 = R.id.userPanel1;
    public static int userPanel2 = R.id.userPanel2;
    public static int userPanel3 = R.id.userPanel3;
    public static int user_name_container = R.id.user_name_container;
    public static int user_name_container2 = R.id.user_name_container2;
    public static int user_name_container3 = R.id.user_name_container3;
    public static int user_name_container4 = R.id.user_name_container4;
    public static int videoIcon = R.id.videoIcon;
    public static int watchVideoButton = R.id.watchVideoButton;
    public static int watchVideoText = R.id.watchVideoText;
    public static int wf = R.id.wf;
    public static int wheel = R.id.wheel;
    public static int wheelCenter = R.id.wheelCenter;
    public static int wheelContainer = R.id.wheelContainer;
    public static int wheelOverlay = R.id.wheelOverlay;
    public static int wildCountText = R.id.wildCountText;
    public static int winGlow1 = R.id.winGlow1;
    public static int winGlow2 = R.id.winGlow2;
    public static int winGlow3 = R.id.winGlow3;
    public static int winGlow4 = R.id.winGlow4;
    public static int winnerBadge = R.id.winnerBadge;
    /**
     * This is the last field. Any R.id entry named in this section that no longer exists stops
     * this class from compiling, which makes a removed view id visible at build time.
     */
    public static int winnerPanel = R.id.winnerPanel;
}
