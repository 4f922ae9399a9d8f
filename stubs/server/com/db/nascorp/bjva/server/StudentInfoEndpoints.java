package com.db.nascorp.bjva.server;

class StudentInfoEndpoints {

    static void register(SchoolServer s) {
    }
}
