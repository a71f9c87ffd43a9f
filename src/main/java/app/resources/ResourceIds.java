package app.resources;

/**
 * Each field's name is the hex form of its own value, so the name and the number must be changed
 * together. For example, ID_7F0803F6 holds 0x7F0803F6, which is 0x7F080000 (2131230720) plus 0x3F6
 * (1014), giving 2131231734. Every value in this class shares the high 16 bits 0x7F08. In the
 * usual Android layout of package byte, type byte and 16-bit entry index, that makes them all one
 * package and one resource type, differing only in the low entry half.
 */
public abstract class ResourceIds {
    /**
     * The fields are static but not final, so they are not compile-time constants. Java will not
     * accept them as switch case labels. Code that reads them sees whatever value they hold at run
     * time, so any assignment elsewhere changes every later lookup.
     */
    public static int ID_7F0803F6 = 2131231734;
    /**
     * Declaration order is interleaved and not sorted by value, so nothing here can rely on
     * position. Search by name or value: ID_7F08014E (2131231054) sits just after ID_7F0803F6
     * (2131231734), which is 680 larger.
     */
    public static int ID_7F08014E = 2131231054;
    public static int ID_7F0803F7 = 2131231735;
    public static int ID_7F08014F = 2131231055;
    public static int ID_7F080400 = 2131231744;
    public static int ID_7F080151 = 2131231057;
    public static int ID_7F08040A = 2131231754;
    public static int ID_7F080152 = 2131231058;
    public static int ID_7F08040B = 2131231755;
    public static int ID_7F080153 = 2131231059;
    public static int ID_7F08040C = 2131231756;
    public static int ID_7F080154 = 2131231060;
    public static int ID_7F08040D = 2131231757;
    public static int ID_7F080156 = 2131231062;
    public static int ID_7F08040E = 2131231758;
    public static int ID_7F080157 = 2131231063;
    public static int ID_7F08040F = 2131231759;
    public static int ID_7F080158 = 2131231064;
    public static int ID_7F080410 = 2131231760;
    public static int ID_7F08015A = 2131231066;
    public static int ID_7F080411 = 2131231761;
    public static int ID_7F08015B = 2131231067;
    public static int ID_7F080412 = 2131231762;
    public static int ID_7F08015C = 2131231068;
    public static int ID_7F080413 = 2131231763;
    public static int ID_7F08015E = 2131231070;
    public static int ID_7F080414 = 2131231764;
    public static int ID_7F080160 = 2131231072;
    public static int ID_7F080415 = 2131231765;
    public static int ID_7F080163 = 2131231075;
    public static int ID_7F080416 = 2131231766;
    public static int ID_7F080164 = 2131231076;
    public static int ID_7F080417 = 2131231767;
    public static int ID_7F080165 = 2131231077;
    public static int ID_7F080418 = 2131231768;
    public static int ID_7F08016E = 2131231086;
    public static int ID_7F080419 = 2131231769;
    public static int ID_7F08016F = 2131231087;
    public static int ID_7F08041A = 2131231770;
    public static int ID_7F080170 = 2131231088;
    public static int ID_7F08041B = 2131231771;
    public static int ID_7F080174 = 2131231092;
    public static int ID_7F08041C = 2131231772;
    public static int ID_7F080175 = 2131231093;
    public static int ID_7F08041D = 2131231773;
    public static int ID_7F080176 = 2131231094;
    public static int ID_7F08041E = 2131231774;
    public static int ID_7F080179 = 2131231097;
    public static int ID_7F08041F = 2131231775;
    public static int ID_7F08017A = 2131231098;
    public static int ID_7F080420 = 2131231776;
    public static int ID_7F08017B = 2131231099;
    /**
     * From here the paired fields jump to lower entries in the 0x7F0803xx and 0x7F0800xx ranges.
     * Each value still equals its name read as hex: 0x7F080349 is 2131230720 + 841 = 2131231561.
     */
    public static int ID_7F080349 = 2131231561;
    /**
     * This is the smallest value in the class, 0x7F0800A8 = 2131230720 + 168 = 2131230888. No
     * entry below index 0xA8 of this type is declared.
     */
    public static int ID_7F0800A8 = 2131230888;
    public static int ID_7F080352 = 2131231570;
    public static int ID_7F0800CC = 2131230924;
    public static int ID_7F080357 = 2131231575;
    public static int ID_7F0800D0 = 2131230928;
    public static int ID_7F080358 = 2131231576;
    public static int ID_7F0800D1 = 2131230929;
    public static int ID_7F080359 = 2131231577;
    public static int ID_7F0800D3 = 2131230931;
    public static int ID_7F08035B = 2131231579;
    public static int ID_7F0800D4 = 2131230932;
    public static int ID_7F08035C = 2131231580;
    public static int ID_7F0800DB = 2131230939;
    public static int ID_7F08035D = 2131231581;
    public static int ID_7F08011D = 2131231005;
    public static int ID_7F0803AA = 2131231658;
    public static int ID_7F080136 = 2131231030;
    public static int ID_7F0803AE = 2131231662;
    public static int ID_7F080137 = 2131231031;
    public static int ID_7F0803AF = 2131231663;
    public static int ID_7F080139 = 2131231033;
    public static int ID_7F0803B0 = 2131231664;
    public static int ID_7F08013A = 2131231034;
    public static int ID_7F0803B1 = 2131231665;
    public static int ID_7F08013B = 2131231035;
    public static int ID_7F0803B3 = 2131231667;
    public static int ID_7F08013E = 2131231038;
    public static int ID_7F0803CB = 2131231691;
    public static int ID_7F08013F = 2131231039;
    public static int ID_7F0803CC = 2131231692;
    public static int ID_7F080140 = 2131231040;
    public static int ID_7F0803CD = 2131231693;
    public static int ID_7F080141 = 2131231041;
    public static int ID_7F0803CE = 2131231694;
    public static int ID_7F080142 = 2131231042;
    public static int ID_7F0803D7 = 2131231703;
    public static int ID_7F080143 = 2131231043;
    public static int ID_7F0803D8 = 2131231704;
    public static int ID_7F080147 = 2131231047;
    public static int ID_7F0803D9 = 2131231705;
    public static int ID_7F080148 = 2131231048;
    public static int ID_7F0803DA = 2131231706;
    public static int ID_7F080149 = 2131231049;
    public static int ID_7F0803DB = 2131231707;
    public static int ID_7F08014A = 2131231050;
    public static int ID_7F0803DD = 2131231709;
    public static int ID_7F08014B = 2131231051;
    public static int ID_7F0803EA = 2131231722;
    public static int ID_7F08014C = 2131231052;
    public static int ID_7F0803F3 = 2131231731;
    public static int ID_7F08014D = 2131231053;
    /**
     * Entries 0x7F08043B to 0x7F080454 are declared one apart here and continue below from
     * 0x7F080455. Each step in the name adds exactly 1 to the value, for example 2131231803, then
     * 2131231804.
     */
    public static int ID_7F08043B = 2131231803;
    public static int ID_7F0801DF = 2131231199;
    public static int ID_7F08043C = 2131231804;
    public static int ID_7F0801EC = 2131231212;
    public static int ID_7F08043D = 2131231805;
    public static int ID_7F0801ED = 2131231213;
    public static int ID_7F08043E = 2131231806;
    public static int ID_7F0801EE = 2131231214;
    public static int ID_7F08043F = 2131231807;
    public static int ID_7F0801EF = 2131231215;
    public static int ID_7F080440 = 2131231808;
    public static int ID_7F0801F0 = 2131231216;
    public static int ID_7F080441 = 2131231809;
    public static int ID_7F0801F2 = 2131231218;
    public static int ID_7F080442 = 2131231810;
    public static int ID_7F0801F3 = 2131231219;
    public static int ID_7F080443 = 2131231811;
    public static int ID_7F0801F4 = 2131231220;
    public static int ID_7F080444 = 2131231812;
    public static int ID_7F0801F5 = 2131231221;
    public static int ID_7F080445 = 2131231813;
    public static int ID_7F0801F6 = 2131231222;
    public static int ID_7F080446 = 2131231814;
    public static int ID_7F0801FC = 2131231228;
    public static int ID_7F080447 = 2131231815;
    public static int ID_7F080228 = 2131231272;
    public static int ID_7F080448 = 2131231816;
    public static int ID_7F08022A = 2131231274;
    public static int ID_7F080449 = 2131231817;
    public static int ID_7F08022B = 2131231275;
    public static int ID_7F08044A = 2131231818;
    public static int ID_7F08022E = 2131231278;
    public static int ID_7F08044B = 2131231819;
    public static int ID_7F080230 = 2131231280;
    public static int ID_7F08044C = 2131231820;
    public static int ID_7F080232 = 2131231282;
    public static int ID_7F08044D = 2131231821;
    public static int ID_7F080243 = 2131231299;
    public static int ID_7F08044E = 2131231822;
    public static int ID_7F080275 = 2131231349;
    public static int ID_7F08044F = 2131231823;
    public static int ID_7F080276 = 2131231350;
    public static int ID_7F080450 = 2131231824;
    public static int ID_7F080277 = 2131231351;
    public static int ID_7F080451 = 2131231825;
    public static int ID_7F080278 = 2131231352;
    public static int ID_7F080452 = 2131231826;
    public static int ID_7F080279 = 2131231353;
    public static int ID_7F080453 = 2131231827;
    public static int ID_7F08027A = 2131231354;
    public static int ID_7F080454 = 2131231828;
    public static int ID_7F08027B = 2131231355;
    /**
     * This run fills the gap between 0x7F080420 and 0x7F08043B declared above, so the entries from
     * 0x421 to 0x43A appear only here, paired with 0x7F08017C and following.
     */
    public static int ID_7F080421 = 2131231777;
    public static int ID_7F08017C = 2131231100;
    public static int ID_7F080422 = 2131231778;
    public static int ID_7F08017D = 2131231101;
    public static int ID_7F080423 = 2131231779;
    public static int ID_7F08017E = 2131231102;
    public static int ID_7F080424 = 2131231780;
    public static int ID_7F080180 = 2131231104;
    public static int ID_7F080425 = 2131231781;
    public static int ID_7F080181 = 2131231105;
    public static int ID_7F080426 = 2131231782;
    public static int ID_7F080187 = 2131231111;
    public static int ID_7F080427 = 2131231783;
    public static int ID_7F080188 = 2131231112;
    public static int ID_7F080428 = 2131231784;
    public static int ID_7F080189 = 2131231113;
    public static int ID_7F080429 = 2131231785;
    public static int ID_7F08018B = 2131231115;
    public static int ID_7F08042A = 2131231786;
    public static int ID_7F08018C = 2131231116;
    public static int ID_7F08042B = 2131231787;
    public static int ID_7F08018D = 2131231117;
    public static int ID_7F08042C = 2131231788;
    public static int ID_7F08018E = 2131231118;
    public static int ID_7F08042D = 2131231789;
    public static int ID_7F08018F = 2131231119;
    public static int ID_7F08042E = 2131231790;
    public static int ID_7F080193 = 2131231123;
    public static int ID_7F08042F = 2131231791;
    public static int ID_7F080199 = 2131231129;
    public static int ID_7F080430 = 2131231792;
    public static int ID_7F08019A = 2131231130;
    public static int ID_7F080431 = 2131231793;
    public static int ID_7F08019B = 2131231131;
    public static int ID_7F080432 = 2131231794;
    public static int ID_7F08019C = 2131231132;
    public static int ID_7F080433 = 2131231795;
    public static int ID_7F08019D = 2131231133;
    public static int ID_7F080434 = 2131231796;
    public static int ID_7F08019F = 2131231135;
    public static int ID_7F080435 = 2131231797;
    public static int ID_7F0801A0 = 2131231136;
    public static int ID_7F080436 = 2131231798;
    public static int ID_7F0801A1 = 2131231137;
    public static int ID_7F080437 = 2131231799;
    public static int ID_7F0801A8 = 2131231144;
    public static int ID_7F080438 = 2131231800;
    public static int ID_7F0801A9 = 2131231145;
    public static int ID_7F080439 = 2131231801;
    public static int ID_7F0801B7 = 2131231159;
    public static int ID_7F08043A = 2131231802;
    public static int ID_7F0801BA = 2131231162;
    /**
     * The contiguous run resumes at 0x7F080455 (2131231829) right after 0x7F080454 (2131231828)
     * from the earlier block. It goes on unbroken, with no missing index, up to 0x7F0804E0.
     */
    public static int ID_7F080455 = 2131231829;
    public static int ID_7F08027C = 2131231356;
    public static int ID_7F080456 = 2131231830;
    public static int ID_7F08027E = 2131231358;
    public static int ID_7F080457 = 2131231831;
    public static int ID_7F08027F = 2131231359;
    public static int ID_7F080458 = 2131231832;
    public static int ID_7F080280 = 2131231360;
    public static int ID_7F080459 = 2131231833;
    public static int ID_7F080281 = 2131231361;
    public static int ID_7F08045A = 2131231834;
    public static int ID_7F080282 = 2131231362;
    public static int ID_7F08045B = 2131231835;
    public static int ID_7F080283 = 2131231363;
    public static int ID_7F08045C = 2131231836;
    public static int ID_7F080284 = 2131231364;
    public static int ID_7F08045D = 2131231837;
    public static int ID_7F080285 = 2131231365;
    public static int ID_7F08045E = 2131231838;
    public static int ID_7F080286 = 2131231366;
    public static int ID_7F08045F = 2131231839;
    public static int ID_7F080287 = 2131231367;
    public static int ID_7F080460 = 2131231840;
    public static int ID_7F080288 = 2131231368;
    public static int ID_7F080461 = 2131231841;
    public static int ID_7F080289 = 2131231369;
    public static int ID_7F080462 = 2131231842;
    public static int ID_7F08028A = 2131231370;
    public static int ID_7F080463 = 2131231843;
    public static int ID_7F080290 = 2131231376;
    public static int ID_7F080464 = 2131231844;
    public static int ID_7F080291 = 2131231377;
    public static int ID_7F080465 = 2131231845;
    public static int ID_7F080292 = 2131231378;
    public static int ID_7F080466 = 2131231846;
    public static int ID_7F080293 = 2131231379;
    public static int ID_7F080467 = 2131231847;
    public static int ID_7F080294 = 2131231380;
    public static int ID_7F080468 = 2131231848;
    public static int ID_7F080295 = 2131231381;
    public static int ID_7F080469 = 2131231849;
    public static int ID_7F080297 = 2131231383;
    public static int ID_7F08046A = 2131231850;
    public static int ID_7F08029F = 2131231391;
    public static int ID_7F08046B = 2131231851;
    public static int ID_7F0802A0 = 2131231392;
    public static int ID_7F08046C = 2131231852;
    public static int ID_7F0802A2 = 2131231394;
    public static int ID_7F08046D = 2131231853;
    public static int ID_7F0802A7 = 2131231399;
    public static int ID_7F08046E = 2131231854;
    public static int ID_7F0802AB = 2131231403;
    public static int ID_7F08046F = 2131231855;
    public static int ID_7F0802AF = 2131231407;
    public static int ID_7F080470 = 2131231856;
    public static int ID_7F0802B3 = 2131231411;
    public static int ID_7F080471 = 2131231857;
    public static int ID_7F0802B4 = 2131231412;
    public static int ID_7F080472 = 2131231858;
    public static int ID_7F0802B5 = 2131231413;
    public static int ID_7F080473 = 2131231859;
    public static int ID_7F0802B6 = 2131231414;
    public static int ID_7F080474 = 2131231860;
    public static int ID_7F0802B7 = 2131231415;
    public static int ID_7F080475 = 2131231861;
    public static int ID_7F0802BD = 2131231421;
    public static int ID_7F080476 = 2131231862;
    public static int ID_7F0802D2 = 2131231442;
    public static int ID_7F080477 = 2131231863;
    public static int ID_7F0802D3 = 2131231443;
    public static int ID_7F080478 = 2131231864;
    public static int ID_7F0802E2 = 2131231458;
    public static int ID_7F080479 = 2131231865;
    public static int ID_7F0802E3 = 2131231459;
    public static int ID_7F08047A = 2131231866;
    public static int ID_7F0802E4 = 2131231460;
    public static int ID_7F08047B = 2131231867;
    public static int ID_7F0802E7 = 2131231463;
    public static int ID_7F08047C = 2131231868;
    public static int ID_7F0802E8 = 2131231464;
    public static int ID_7F08047D = 2131231869;
    public static int ID_7F0802EB = 2131231467;
    public static int ID_7F08047E = 2131231870;
    public static int ID_7F0802EE = 2131231470;
    public static int ID_7F08047F = 2131231871;
    public static int ID_7F0802FC = 2131231484;
    public static int ID_7F080480 = 2131231872;
    public static int ID_7F08030E = 2131231502;
    public static int ID_7F080481 = 2131231873;
    public static int ID_7F08030F = 2131231503;
    public static int ID_7F080482 = 2131231874;
    public static int ID_7F080310 = 2131231504;
    public static int ID_7F080483 = 2131231875;
    public static int ID_7F080311 = 2131231505;
    public static int ID_7F080484 = 2131231876;
    public static int ID_7F080312 = 2131231506;
    public static int ID_7F080485 = 2131231877;
    public static int ID_7F080313 = 2131231507;
    public static int ID_7F080486 = 2131231878;
    public static int ID_7F080314 = 2131231508;
    public static int ID_7F080487 = 2131231879;
    public static int ID_7F080315 = 2131231509;
    public static int ID_7F080488 = 2131231880;
    public static int ID_7F080341 = 2131231553;
    /**
     * From here the interleaved partner disappears and the values rise by exactly 1 per line.
     * 0x7F080489 is 2131231881 and 0x7F0804E0 is 2131231968, so these 88 lines cover 88
     * consecutive entries.
     */
    public static int ID_7F080489 = 2131231881;
    public static int ID_7F08048A = 2131231882;
    public static int ID_7F08048B = 2131231883;
    public static int ID_7F08048C = 2131231884;
    public static int ID_7F08048D = 2131231885;
    public static int ID_7F08048E = 2131231886;
    public static int ID_7F08048F = 2131231887;
    public static int ID_7F080490 = 2131231888;
    public static int ID_7F080491 = 2131231889;
    public static int ID_7F080492 = 2131231890;
    public static int ID_7F080493 = 2131231891;
    public static int ID_7F080494 = 2131231892;
    public static int ID_7F080495 = 2131231893;
    public static int ID_7F080496 = 2131231894;
    public static int ID_7F080497 = 2131231895;
    public static int ID_7F080498 = 2131231896;
    public static int ID_7F080499 = 2131231897;
    public static int ID_7F08049A = 2131231898;
    public static int ID_7F08049B = 2131231899;
    public static int ID_7F08049C = 2131231900;
    public static int ID_7F08049D = 2131231901;
    public static int ID_7F08049E = 2131231902;
    public static int ID_7F08049F = 2131231903;
    public static int ID_7F0804A0 = 2131231904;
    public static int ID_7F0804A1 = 2131231905;
    public static int ID_7F0804A2 = 2131231906;
    public static int ID_7F0804A3 = 2131231907;
    public static int ID_7F0804A4 = 2131231908;
    public static int ID_7F0804A5 = 2131231909;
    public static int ID_7F0804A6 = 2131231910;
    public static int ID_7F0804A7 = 2131231911;
    public static int ID_7F0804A8 = 2131231912;
    public static int ID_7F0804A9 = 2131231913;
    public static int ID_7F0804AA = 2131231914;
    public static int ID_7F0804AB = 2131231915;
    public static int ID_7F0804AC = 2131231916;
    public static int ID_7F0804AD = 2131231917;
    public static int ID_7F0804AE = 2131231918;
    public static int ID_7F0804AF = 2131231919;
    public static int ID_7F0804B0 = 2131231920;
    public static int ID_7F0804B1 = 2131231921;
    public static int ID_7F0804B2 = 2131231922;
    public static int ID_7F0804B3 = 2131231923;
    public static int ID_7F0804B4 = 2131231924;
    public static int ID_7F0804B5 = 2131231925;
    public static int ID_7F0804B6 = 2131231926;
    public static int ID_7F0804B7 = 2131231927;
    public static int ID_7F0804B8 = 2131231928;
    public static int ID_7F0804B9 = 2131231929;
    public static int ID_7F0804BA = 2131231930;
    public static int ID_7F0804BB = 2131231931;
    public static int ID_7F0804BC = 2131231932;
    public static int ID_7F0804BD = 2131231933;
    public static int ID_7F0804BE = 2131231934;
    public static int ID_7F0804BF = 2131231935;
    public static int ID_7F0804C0 = 2131231936;
    public static int ID_7F0804C1 = 2131231937;
    public static int ID_7F0804C2 = 2131231938;
    public static int ID_7F0804C3 = 2131231939;
    public static int ID_7F0804C4 = 2131231940;
    public static int ID_7F0804C5 = 2131231941;
    public static int ID_7F0804C6 = 2131231942;
    public static int ID_7F0804C7 = 2131231943;
    public static int ID_7F0804C8 = 2131231944;
    public static int ID_7F0804C9 = 2131231945;
    public static int ID_7F0804CA = 2131231946;
    public static int ID_7F0804CB = 2131231947;
    public static int ID_7F0804CC = 2131231948;
    public static int ID_7F0804CD = 2131231949;
    public static int ID_7F0804CE = 2131231950;
    public static int ID_7F0804CF = 2131231951;
    public static int ID_7F0804D0 = 2131231952;
    public static int ID_7F0804D1 = 2131231953;
    public static int ID_7F0804D2 = 2131231954;
    public static int ID_7F0804D3 = 2131231955;
    public static int ID_7F0804D4 = 2131231956;
    public static int ID_7F0804D5 = 2131231957;
    public static int ID_7F0804D6 = 2131231958;
    public static int ID_7F0804D7 = 2131231959;
    public static int ID_7F0804D8 = 2131231960;
    public static int ID_7F0804D9 = 2131231961;
    public static int ID_7F0804DA = 2131231962;
    public static int ID_7F0804DB = 2131231963;
    public static int ID_7F0804DC = 2131231964;
    public static int ID_7F0804DD = 2131231965;
    public static int ID_7F0804DE = 2131231966;
    public static int ID_7F0804DF = 2131231967;
    public static int ID_7F0804E0 = 2131231968;
    /**
     * After 0x7F0804E0 the sequence has gaps. Entries 0x4E1 to 0x4EA, 0x4EE to 0x4F1, 0x4F3, 0x4F4
     * and 0x4F8 to 0x4FB are not declared in this class.
     */
    public static int ID_7F0804EB = 2131231979;
    public static int ID_7F0804EC = 2131231980;
    public static int ID_7F0804ED = 2131231981;
    public static int ID_7F0804F2 = 2131231986;
    public static int ID_7F0804F5 = 2131231989;
    public static int ID_7F0804F6 = 2131231990;
    public static int ID_7F0804F7 = 2131231991;
    public static int ID_7F0804FC = 2131231996;
    /**
     * This is the largest value in the class, 0x7F0804FD = 2131230720 + 1277 = 2131231997.
     */
    public static int ID_7F0804FD = 2131231997;
}
